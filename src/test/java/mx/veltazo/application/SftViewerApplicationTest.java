package mx.veltazo.application;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mx.veltazo.gui.IconScrollPanel;

class SftViewerApplicationTest {

    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        disposeAll();
    }

    @Test
    void startShowsTheCurrentImage() throws Exception {
        writeImage(dir, "uno.png", 40, 30, Color.RED);
        writeImage(dir, "due.png", 60, 20, Color.BLUE);
        SftViewerApplication application = startApplication(dir, "IMAGEDIR=" + imageDir(dir),
                "IMAGE0=uno.png", "IMAGE1=due.png", "CURRENT=1");

        IconScrollPanel panel = waitShown(application, 0, "due.png");
        assertEquals(60, panel.getIcon().getWidth());
        assertEquals(Color.BLUE.getRGB(), rgb(panel.getIcon().getBitmap(), 5, 5));
        assertTrue(application.isShowing());
    }
}
