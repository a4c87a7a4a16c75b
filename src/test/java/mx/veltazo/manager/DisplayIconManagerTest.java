package mx.veltazo.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

import org.junit.jupiter.api.Test;

/** The display arithmetic: the zoom and icon size each display mode gives, and zoom to a rectangle. */
class DisplayIconManagerTest {

    private static final Dimension SCROLLBARS = new Dimension(20, 20);

    private static DisplayIconManager icon(int mode, int width, int height, float devWidth, float devHeight, int zoom) {
        ParameterBlock pb = new ParameterBlock();
        pb.add(mode);
        pb.add(devWidth);
        pb.add(devHeight);
        pb.add(SCROLLBARS);
        pb.add(zoom);
        pb.add(-1.0f);
        pb.add(-1.0f);
        return new DisplayIconManager(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), pb);
    }

    private static void assertIcon(int zoom, int width, int height, DisplayIconManager icon) {
        assertEquals(zoom, icon.getZoom(), "zoom");
        assertEquals(width, icon.getIconWidth(), "width");
        assertEquals(height, icon.getIconHeight(), "height");
    }

    @Test
    void actualSizeAndZoom() {
        assertIcon(100, 200, 100, icon(DisplayIconManager.IM_DISPLAY_ACTUAL_SIZE, 200, 100, 800, 600, 0));
        assertIcon(150, 600, 300, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_ZOOM, 400, 200, 800, 600, 150));
        // a zoom whose float factor falls just under it keeps its value
        assertEquals(105, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_ZOOM, 200, 100, 800, 600, 105).getZoom());
    }

    @Test
    void fitWindowTakesTheSideThatOverflowsMost() {
        assertIcon(40, 800, 400, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW, 2000, 1000, 800, 600, 0));
        assertIcon(30, 300, 600, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW, 1000, 2000, 800, 600, 0));
        assertIcon(400, 800, 400, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW, 200, 100, 800, 600, 0));
    }

    @Test
    void fitWidthLeavesRoomForTheVerticalScrollBar() {
        // fits without a scroll bar
        assertIcon(200, 800, 200, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WIDTH, 400, 100, 800, 600, 0));
        // too high: the width loses the scroll bar, and one pixel more
        assertIcon(195, 779, 1558, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WIDTH, 400, 800, 800, 600, 0));
        // only just too high: without the scroll bar's width it fits, so it widens back to the height
        assertIcon(199, 797, 599, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_WIDTH, 400, 301, 800, 600, 0));
    }

    @Test
    void fitHeightLeavesRoomForTheHorizontalScrollBar() {
        assertIcon(150, 300, 600, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_HEIGHT, 200, 400, 800, 600, 0));
        assertIcon(145, 1158, 579, icon(DisplayIconManager.IM_DISPLAY_FIT_TO_HEIGHT, 800, 400, 800, 600, 0));
    }

    @Test
    void zoomToRectangleFitsTheSelectionInBitmapCoordinates() {
        DisplayIconManager actual = icon(DisplayIconManager.IM_DISPLAY_ACTUAL_SIZE, 1000, 1000, 800, 600, 0);
        Rectangle wide = new Rectangle(100, 200, 200, 100);
        assertEquals(400, actual.getZoomToRect(wide, 800, 600));
        assertEquals(new Rectangle(100, 200, 200, 100), wide);

        DisplayIconManager half = icon(DisplayIconManager.IM_DISPLAY_FIT_TO_ZOOM, 1000, 1000, 800, 600, 50);
        Rectangle tall = new Rectangle(100, 200, 100, 300);
        // 200 x 600 bitmap pixels: the height fills the 600 of the view
        assertEquals(100, half.getZoomToRect(tall, 800, 600));
        assertEquals(new Rectangle(200, 400, 100, 300), tall);
    }
}
