/*
 * Every test writes its own images into a temporary folder, starts the application through start,
 * waits until the panel shows the file, then fires toolbar buttons, popup items or menus by action
 * command and checks the result on the shown IconManager or in the status bar's zoom label.
 * Commands that open a modal dialog are clicked with invokeLater so the test thread can go on to
 * find and answer the dialog, and afterEach disposes all windows so no test sees another's frame.
 */
package mx.veltazo.gui;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mx.veltazo.application.SftViewerApplication;
import mx.veltazo.gui.toolBar.StatusToolBar;
import mx.veltazo.manager.IconManager;

/**
 * The viewer's commands, part 1, through the application's window: navigation, display modes,
 * zoom, rotate, invert, save, panels, palette images, File > Open.
 */
class ViewerCommandsTest {

    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        disposeAll();
    }

    /**
     * The fixed lines come first, so a test can add keys after them; fileOpenAfterAFailedLoad
     * relies on its later IMAGEDIR line taking effect.
     */
    private SftViewerApplication start(String... lines) throws Exception {
        return startApplication(dir, Stream.concat(Stream.of("IMAGEDIR=" + imageDir(dir), "WIDTH=700",
                "HEIGHT=500", "BUTTONSAVE=1"), Stream.of(lines)).toArray(String[]::new));
    }

    /** The zoom the status bar shows. */
    private String status(SftViewerApplication application) throws Exception {
        // Read on the event thread into a one-element array, since the lambda cannot assign a
        // local; the label is the first one in StatusToolBar whose text ends in %.
        String[] text = new String[1];
        onEdt(() -> text[0] = find(find(application, StatusToolBar.class), JLabel.class,
                label -> label.getText().endsWith("%")).getText());
        return text[0];
    }

    @Test
    void navigationButtonsAndCombo() throws Exception {
        for (int i = 0; i < 3; i++) {
            writeImage(dir, "n" + i + ".png", 20, 20, Color.GRAY);
        }
        SftViewerApplication application = start("IMAGE0=n0.png", "IMAGE1=n1.png", "IMAGE2=n2.png", "CURRENT=0");
        waitShown(application, 0, "n0.png");
        // At index 0 first and previous are off and next is on; at the last index it is the other
        // way round.
        assertFalse(button(application, "first").isEnabled());
        assertFalse(button(application, "previous").isEnabled());
        assertTrue(button(application, "next").isEnabled());

        click(application, "last");
        waitShown(application, 0, "n2.png");
        assertFalse(button(application, "next").isEnabled());
        assertFalse(button(application, "last").isEnabled());
        assertTrue(button(application, "first").isEnabled());

        click(application, "previous");
        waitShown(application, 0, "n1.png");
        click(application, "first");
        waitShown(application, 0, "n0.png");

        // Combo items show the caption, which without CAPTIONn is the file name; selecting one
        // loads that image as the buttons do.
        ToolBarCombo combo = find(application, ToolBarCombo.class);
        assertEquals("n2.png", combo.getItemAt(2).toString());
        onEdt(() -> combo.setSelectedIndex(2));
        waitShown(application, 0, "n2.png");
        assertFalse(button(application, "next").isEnabled());
    }

    @Test
    void displayModesFromToolBarAndPopup() throws Exception {
        writeImage(dir, "largo.png", 200, 50, Color.CYAN);
        SftViewerApplication application = start("IMAGE0=largo.png", "CURRENT=0");
        waitShown(application, 0, "largo.png");
        IconScrollPanel panel = panel(application, 0);

        click(application, "actualsize");
        assertEquals("100%", status(application));

        click(application, "fitwindow");
        // Fit window takes the smaller of the two ratios: with a client area of 600 by 400 the
        // ratios are 3 and 8, so the status shows 300%.
        assertEquals(Math.round(Math.min(panel.getClientWidth() / 200, panel.getClientHeight() / 50) * 100) + "%",
                status(application));

        popupCommand(application, "fithorizontal");
        // Fit horizontal uses only the width ratio.
        assertEquals(Math.round(panel.getClientWidth() / 200 * 100) + "%", status(application));

        // four times wider than high: the fitted height leaves room for the horizontal scroll bar,
        // and the fit backs off one pixel more
        popupCommand(application, "fitvertical");
        // The preferred height of the horizontal scroll bar, from its UI, which the fitted height
        // gives up.
        int scrollBar = panel.getHorizontalScrollBar().getUI().getPreferredSize(panel.getHorizontalScrollBar()).height;
        assertEquals(Math.round((panel.getClientHeight() - scrollBar - 1) / 50 * 100) + "%", status(application));
    }

    @Test
    void zoomStepsAndLimits() throws Exception {
        writeImage(dir, "z.png", 200, 100, Color.PINK);
        SftViewerApplication application = start("IMAGE0=z.png", "CURRENT=0", "DISPLAYMODE=0");
        waitShown(application, 0, "z.png");
        IconScrollPanel panel = panel(application, 0);
        click(application, "zoomplus");
        // One zoom in goes from 100% to 105%, and two zoom outs from there reach 95%, a step of 5
        // points each.
        assertEquals("105%", status(application));
        click(application, "zoomminus");
        click(application, "zoomminus");
        assertEquals("95%", status(application));

        // Near the ends of the range the step is not taken: from 4998 zoom in and from 8 zoom out
        // are expected to leave the zoom as it was.
        onEdt(() -> panel.setZoom(4998));
        click(application, "zoomplus");
        assertEquals(4998, panel.getZoom());
        onEdt(() -> panel.setZoom(8));
        click(application, "zoomminus");
        assertEquals(8, panel.getZoom());
    }

    @Test
    void zoomOfTheShownPanelCarriedToTheNextImage() throws Exception {
        writeImage(dir, "uno.png", 200, 100, Color.PINK);
        writeImage(dir, "a.png", 20, 20, Color.RED);
        writeImage(dir, "b.png", 20, 20, Color.BLUE);
        SftViewerApplication application = start("IMAGE0=uno.png", "IMAGE1=a.png;b.png", "CURRENT=0",
                "PANELS=2", "DISPLAYMODE=0");
        waitShown(application, 0, "uno.png");
        // in one event, so that no later resize of the window shows the zoom again
        int[] zoom = new int[2];
        onEdt(() -> {
            button(application, "zoomplus").doClick();
            // Both zooms are read in the same task, before next is clicked, so they show the value
            // that zoom in set.
            zoom[0] = panel(application, 0).getZoom();
            zoom[1] = find(application, StatusToolBar.class).getZoom();
            button(application, "next").doClick();
        });
        assertEquals(105, zoom[0]);
        assertEquals(zoom[0], zoom[1]);
        waitShown(application, 1, "b.png");
        // After next, IMAGE1 holds a.png;b.png and fills both panels, and each of them is expected
        // to keep the 105% zoom.
        assertEquals(105, panel(application, 0).getZoom());
        assertEquals(105, panel(application, 1).getZoom());
    }

    @Test
    void rotateRightAndLeft() throws Exception {
        writeImage(dir, "r.png", 40, 30, Color.WHITE);
        SftViewerApplication application = start("IMAGE0=r.png", "CURRENT=0");
        IconManager icon = waitShown(application, 0, "r.png");

        click(application, "rotatedx");
        assertEquals(30, icon.getWidth());
        assertEquals(40, icon.getHeight());
        // The black pixel writeImage puts at (1, 0) moves, for a 30-pixel-high image turned right,
        // to (30 - 1 - 0, 1) = (29, 1).
        assertEquals(Color.BLACK.getRGB(), rgb(icon.getBitmap(), 29, 1));

        click(application, "rotatesx");
        click(application, "rotatesx");
        // Two left turns after one right equal one left turn from the start, which takes (1, 0) of
        // the 40 by 30 image to (0, 40 - 1 - 1) = (0, 38).
        assertEquals(Color.BLACK.getRGB(), rgb(icon.getBitmap(), 0, 38));
        assertEquals(Color.WHITE.getRGB(), rgb(icon.getBitmap(), 29, 1));
    }

    @Test
    void invertColours() throws Exception {
        writeImage(dir, "i.png", 20, 20, new Color(10, 100, 200));
        SftViewerApplication application = start("IMAGE0=i.png", "CURRENT=0");
        IconManager icon = waitShown(application, 0, "i.png");
        click(application, "invert");
        // Inverting subtracts each channel from 255: (10, 100, 200) becomes (245, 155, 55), and
        // the black pixel at (1, 0) becomes white.
        assertEquals(new Color(245, 155, 55).getRGB(), rgb(icon.getBitmap(), 5, 5));
        assertEquals(Color.WHITE.getRGB(), rgb(icon.getBitmap(), 1, 0));
    }

    @Test
    void saveAsPngJpegTiff() throws Exception {
        writeImage(dir, "s.png", 30, 20, Color.YELLOW);
        SftViewerApplication application = start("IMAGE0=s.png", "CURRENT=0");
        waitShown(application, 0, "s.png");
        // Pairs of the filter's name and the prefix of the format name the reader must report,
        // such as jpg and jpeg.
        String[][] formats = { { "png", "png" }, { "jpg", "jpeg" }, { "tif", "tif" } };
        for (String[] format : formats) {
            // invokeLater, because the chooser is modal and waiting for the click would block
            // until it closed.
            clickLater(application, "saveas");
            JFileChooser chooser = waitDialog(JFileChooser.class);
            onEdt(() -> {
                for (FileFilter filter : chooser.getChoosableFileFilters()) {
                    if (filter.toString().equals(format[0])) {
                        chooser.setFileFilter(filter);
                    }
                }
                // The name has no extension; the test expects the file to be written as salvata
                // plus the chosen filter's extension.
                chooser.setSelectedFile(new File(dir, "salvata"));
                chooser.approveSelection();
            });
            JOptionPane message = waitDialog(JOptionPane.class);
            assertEquals("File Salvato", message.getMessage());
            onEdt(() -> message.setValue(JOptionPane.OK_OPTION));

            File saved = new File(dir, "salvata." + format[0]);
            ImageInputStream in = ImageIO.createImageInputStream(saved);
            ImageReader reader = ImageIO.getImageReaders(in).next();
            // The saved file's format is identified from its content by the first reader that
            // accepts it, and its size must still be 30 by 20.
            assertTrue(reader.getFormatName().toLowerCase().startsWith(format[1]), reader.getFormatName());
            reader.setInput(in);
            assertEquals(30, reader.getWidth(0));
            assertEquals(20, reader.getHeight(0));
            in.close();
        }

        // a folder that is not there: the wait dialog goes and the message says so
        clickLater(application, "saveas");
        JFileChooser chooser = waitDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(new File(dir, "mancante/salvata.png"));
            chooser.approveSelection();
        });
        JOptionPane message = waitDialog(JOptionPane.class);
        assertEquals("File non salvato", message.getMessage());
        // No showing window may still hold the wait label once the failure message appears.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                assertFalse(window.isShowing() && find(window, JLabel.class,
                        label -> "Attendere Prego .....".equals(label.getText())) != null, "the wait dialog");
            }
        });
        onEdt(() -> message.setValue(JOptionPane.OK_OPTION));
    }

    @Test
    void twoFilesInTwoPanelsByLayout() throws Exception {
        writeImage(dir, "a.png", 20, 20, Color.RED);
        writeImage(dir, "b.png", 20, 20, Color.BLUE);
        for (int layout = 0; layout < 2; layout++) {
            SftViewerApplication application = start("IMAGE0=a.png;b.png", "CURRENT=0", "PANELS=2",
                    "LAYOUT=" + layout);
            waitShown(application, 0, "a.png");
            waitShown(application, 1, "b.png");
            IconPanelContainer container = find(application, IconPanelContainer.class);
            Rectangle first = container.getScrollPanelContainer(0).getBounds();
            Rectangle second = container.getScrollPanelContainer(1).getBounds();
            // For IL_HORIZONTAL_TILED the second panel is expected below the first at the same x;
            // for the other layout, beside it at the same y.
            if (layout == IconPanelContainer.IL_HORIZONTAL_TILED) {
                assertEquals(first.x, second.x);
                assertTrue(second.y >= first.y + first.height, first + " above " + second);
            } else {
                assertEquals(first.y, second.y);
                assertTrue(second.x >= first.x + first.width, first + " beside " + second);
            }
            // Disposes this application's windows before the next loop starts another.
            disposeAll();
        }
    }

    @Test
    void paletteImageShownInColour() throws Exception {
        // A two-entry palette: index 0 is red and index 1 is green; every pixel is 0 except (3,
        // 3), which is set to 1.
        byte[] red = { (byte) 255, 0 };
        byte[] green = { 0, (byte) 255 };
        byte[] blue = { 0, 0 };
        BufferedImage gif = new BufferedImage(10, 10, BufferedImage.TYPE_BYTE_INDEXED,
                new IndexColorModel(8, 2, red, green, blue));
        gif.getRaster().setSample(3, 3, 0, 1);
        ImageIO.write(gif, "gif", new File(dir, "p.gif"));
        SftViewerApplication application = start("IMAGE0=p.gif", "CURRENT=0");
        IconManager icon = waitShown(application, 0, "p.gif");
        // The palette image is expected to come back as three-band colour with no index colour
        // model, each pixel still its palette colour.
        assertFalse(icon.getBitmap().getColorModel() instanceof IndexColorModel);
        assertEquals(3, icon.getBitmap().getSampleModel().getNumBands());
        assertEquals(Color.RED.getRGB(), rgb(icon.getBitmap(), 0, 0));
        assertEquals(Color.GREEN.getRGB(), rgb(icon.getBitmap(), 3, 3));
    }

    @Test
    void fileOpenAfterAFailedLoad() throws Exception {
        writeImage(dir, "aperta.png", 25, 15, Color.MAGENTA);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is captured to see the load error message and restored in finally whatever
        // happens.
        System.setErr(new PrintStream(printed, true));
        SftViewerApplication application;
        try {
            // This IMAGEDIR is a plain path, not a URI like the one start adds, and the test
            // expects its load to fail with a message on System.err.
            application = start("IMAGE0=aperta.png", "CURRENT=0", "IMAGEDIR=" + dir.getPath() + "/");
            waitFor("the end of the load", () -> printed.toString().contains("Errore caricamento: " + dir.getPath())
                    && find(application, MessagePanel.class).isVisible() == false);
        } finally {
            System.setErr(err);
        }
        assertFalse(panel(application, 0).getParent().isVisible());

        // The first item of the first menu is expected to open the file chooser; it is clicked
        // later because the chooser is modal.
        SwingUtilities.invokeLater(() -> application.getJMenuBar().getMenu(0).getItem(0).doClick());
        JFileChooser chooser = waitDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(new File(dir, "aperta.png"));
            chooser.approveSelection();
        });
        assertEquals(25, waitShown(application, 0, "aperta.png").getWidth());
    }
}
