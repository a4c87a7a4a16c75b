/*
 * Drives SelectionManager directly with synthetic button-1 press, drag and release events on a
 * JLabel that implements Selectable. The label's image area is fixed at (0, 0, 100, 100), and the
 * test reads back the rectangle handed to endSelection. The tests cover drag direction,
 * activation, releasing outside the image and a minimum size.
 */
package mx.veltazo.manager;

import static mx.veltazo.ViewerTestSupport.mouse;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class SelectionManagerTest {

    /** An image in (0, 0, 100, 100) that keeps the rectangle of the finished selection. */
    static class Image extends JLabel implements Selectable {
        private static final long serialVersionUID = 1L;
        Rectangle selected;
        Rectangle dragged;

        public boolean isInImageRect(Point point) {
            return new Rectangle(0, 0, 100, 100).contains(point);
        }

        public void beginSelection(Rectangle rect) {
        }

        public void setSelectionRect(Rectangle rect) {
            // Copies are kept, so later changes to the manager's rectangle do not alter what the
            // test reads.
            dragged = new Rectangle(rect);
        }

        public void endSelection(Rectangle rect) {
            selected = new Rectangle(rect);
        }
    }

    private static Rectangle select(SelectionManager manager, Image image, int x0, int y0, int x1, int y1) {
        // Cleared first, so a null result after the drag means endSelection was not called for
        // this drag.
        image.selected = null;
        manager.mousePressed(mouse(image, MouseEvent.MOUSE_PRESSED, x0, y0, MouseEvent.BUTTON1));
        manager.mouseDragged(mouse(image, MouseEvent.MOUSE_DRAGGED, x1, y1, MouseEvent.BUTTON1));
        manager.mouseReleased(mouse(image, MouseEvent.MOUSE_RELEASED, x1, y1, MouseEvent.BUTTON1));
        return image.selected;
    }

    @Test
    void rectangleWhateverTheDragDirection() {
        Image image = new Image();
        SelectionManager manager = new SelectionManager(image);
        manager.activate();
        Rectangle expected = new Rectangle(10, 40, 40, 30);
        // Each pair of opposite corners, in any order, yields the same rectangle from x 10 to 50
        // and y 40 to 70.
        assertEquals(expected, select(manager, image, 10, 40, 50, 70));
        assertEquals(expected, select(manager, image, 50, 70, 10, 40));
        assertEquals(expected, select(manager, image, 50, 40, 10, 70));
        assertEquals(expected, select(manager, image, 10, 70, 50, 40));
    }

    @Test
    void noSelectionReleasedOutsideOrWhenInactive() {
        Image image = new Image();
        SelectionManager manager = new SelectionManager(image);
        assertNull(select(manager, image, 10, 10, 50, 50), "inactive");
        manager.activate();
        // (150, 50) lies outside the 100 x 100 image.
        assertNull(select(manager, image, 10, 10, 150, 50), "released outside the image");
        manager.deActivate();
        assertNull(select(manager, image, 10, 10, 50, 50), "deactivated");
    }

    @Test
    void releasedOutsideEndsTheSelecting() {
        Image image = new Image();
        SelectionManager manager = new SelectionManager(image);
        manager.activate();
        select(manager, image, 10, 10, 150, 50);
        // After that release, a press at (150, 150), outside the image, followed by a drag no
        // longer reaches setSelectionRect, so no selection is left running.
        image.dragged = null;
        manager.mousePressed(mouse(image, MouseEvent.MOUSE_PRESSED, 150, 150, MouseEvent.BUTTON1));
        manager.mouseDragged(mouse(image, MouseEvent.MOUSE_DRAGGED, 60, 60, MouseEvent.BUTTON1));
        assertNull(image.dragged);
    }

    @Test
    void minimumSizeLetsOnlyLargerSelectionsThrough() {
        Image image = new Image();
        SelectionManager manager = new SelectionManager(image);
        manager.setMinSize(new Dimension(20, 20));
        manager.activate();
        // With a 20 x 20 minimum, 40 x 30 passes, while 40 x 5 and 5 x 40 give no selection.
        assertEquals(new Rectangle(10, 10, 40, 30), select(manager, image, 10, 10, 50, 40));
        assertNull(select(manager, image, 10, 10, 50, 15), "too low");
        assertNull(select(manager, image, 10, 10, 15, 50), "too narrow");
    }
}
