/*
 * Each test writes three green PNGs, img0 to img2, 20, 30 and 40 pixels wide, builds an HTML page
 * whose applet tag carries IMAGEDIR plus the given parameters and whose script block holds the
 * given JavaScript, and opens it in a PageViewer. The tests drive the applet through its buttons
 * and through page functions; afterEach closes the viewer and disposes every window.
 */
package mx.veltazo.applet;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import browser.PageViewer;
import mx.veltazo.gui.FrameContainer;
import mx.veltazo.gui.NavigationToolBar;

class SftViewerAppletTest {

    @TempDir
    File dir;

    private PageViewer viewer;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> viewer.close());
        disposeAll();
    }

    /**
     * params holds name and value in turn, so its length must be even; each pair becomes one param
     * tag after IMAGEDIR.
     */
    private PageViewer openPage(String script, String... params) throws Exception {
        for (int i = 0; i < 3; i++) {
            writeImage(dir, "img" + i + ".png", 20 + i * 10, 20, Color.GREEN);
        }
        StringBuffer html = new StringBuffer("<html><body>\n<applet code=\"mx.veltazo.applet.SftViewerApplet\" width=\"600\" height=\"400\">\n");
        html.append("<param name=\"IMAGEDIR\" value=\"").append(imageDir(dir)).append("\">\n");
        for (int i = 0; i < params.length; i += 2) {
            html.append("<param name=\"").append(params[i]).append("\" value=\"").append(params[i + 1]).append("\">\n");
        }
        html.append("</applet>\n<script>\n").append(script).append("\n</script>\n</body></html>\n");
        File page = new File(dir, "page.html");
        FileWriter writer = new FileWriter(page);
        writer.write(html.toString());
        writer.close();
        viewer = PageViewer.open(page.getPath());
        return viewer;
    }

    @Test
    void navigationBarAndThePageScriptsSetCurrent() throws Exception {
        openPage("function show(i) { document.applets[0].setCurrent(i); }\ndocument.applets[0].setCurrent(2);",
                "IMAGE0", "img0.png", "IMAGE1", "img1.png", "IMAGE2", "img2.png",
                "CURRENT", "0", "TOOLBARNAVIGATION", "1");
        // The script's setCurrent(2) overrides CURRENT=0: img2 is 20 + 2 * 10 = 40 pixels wide,
        // and previous then steps back to img1.
        assertEquals(40, waitShown(viewer.getFrame(), 0, "img2.png").getWidth());
        click(viewer.getFrame(), "previous");
        waitShown(viewer.getFrame(), 0, "img1.png");

        // show is a function of the page script, called through the viewer with argument 0.
        onEdt(() -> viewer.call("show", new Object[] { 0 }));
        waitShown(viewer.getFrame(), 0, "img0.png");
    }

    @Test
    void autoNavigationCallsThePageScript() throws Exception {
        // With EMBED=0 the test expects the viewer in its own FrameContainer; pageNext advances
        // the script's counter and asks the applet to view img<page>.png, so next goes from img0
        // to img1.
        openPage("var page = 0;\n"
                + "function getImgCount() { return 3; }\n"
                + "function pageNext() { page++; document.applets[0].viewImage('img' + page + '.png'); return page; }\n",
                "IMAGE0", "img0.png", "CURRENT", "0", "TOOLBARNAVIGATION", "Auto",
                "TOOLBAR_NAVIGATION_CHIAMATE", "", "EMBED", "0");
        FrameContainer full = waitWindow(FrameContainer.class);
        assertTrue(find(full, NavigationToolBar.class).isVisible());
        waitShown(full, 0, "img0.png");

        // back on the page, the browser starts the applet again: the frame stays
        onEdt(() -> viewer.getApplet().start());
        assertTrue(full.isShowing());

        click(full, "next");
        waitShown(full, 0, "img1.png");

        // Destroying the applet is expected to dispose the frame, while starting it again leaves
        // the frame showing.
        onEdt(() -> viewer.getApplet().destroy());
        assertFalse(full.isDisplayable());
    }
}
