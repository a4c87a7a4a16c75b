/*
 * Runs the viewer application end to end on a PNG written for each test, with the left half red
 * and the right half blue, so one sampled pixel tells which part of the image is shown or printed.
 * start launches the application with KEY=value settings and waits for the image to be painted.
 * The tests then drive its tools through mouse events, buttons and popup commands. Printing goes
 * through the real print and page dialogs: printed picks RecordingPrinter and accepts both
 * dialogs, and paint renders the captured Pageable onto white paper for pixel checks.
 */
package mx.veltazo.gui;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mx.veltazo.RecordingPrinter;
import mx.veltazo.application.SftViewerApplication;
import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.PrintIconManager;

/**
 * The viewer's commands, part 2, through the application's window: pan, zoom to a rectangle,
 * print, print a selection, full screen, image info, popup menu.
 */
class ViewerToolsTest {

    /**
     * A fresh directory for each test; start writes t.png into it and points IMAGEDIR at it.
     */
    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        disposeAll();
    }

    /** Left half red, right half blue. */
    private SftViewerApplication start(int width, int height, String... lines) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width / 2, height);
        g.setColor(Color.BLUE);
        // Blue begins where red ends and takes the rest, so an odd width leaves no column out:
        // width 5 gives red in columns 0 to 1 and blue in 2 to 4.
        g.fillRect(width / 2, 0, width - width / 2, height);
        ImageIO.write(image, "png", new File(dir, "t.png"));
        // The fixed settings come first, and each test's own lines, such as DISPLAYMODE=0 or
        // BUTTONPRINT=1, are appended after them.
        SftViewerApplication application = startApplication(dir, Stream.concat(Stream.of("IMAGEDIR="
                + imageDir(dir), "IMAGE0=t.png", "CURRENT=0", "WIDTH=700", "HEIGHT=500"), Stream.of(lines))
                .toArray(String[]::new));
        waitShown(application, 0, "t.png");
        // The tests aim their mouse events from getImageRect, so this waits until its x is no
        // longer negative.
        waitFor("the image painted", () -> iconOf(application).getImageRect().x >= 0);
        return application;
    }

    private static DisplayIconManager iconOf(SftViewerApplication application) {
        return (DisplayIconManager) find(application, IconLabel.class).getIcon();
    }

    /** Waits for a part of a showing dialog. */
    private static <T> T inDialog(String what, Function<Window, T> part) throws Exception {
        return waitFor(what, () -> {
            for (Window window : Window.getWindows()) {
                // Only showing JDialogs are searched; the first non-null part is returned, and
                // null means that no dialog has it yet.
                T found = window instanceof JDialog && window.isShowing() ? part.apply(window) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
    }

    /**
     * Chooses the recording printer in the print dialog, accepts it and the page dialog, and waits
     * for what the printer is handed.
     */
    private static Pageable printed() throws Exception {
        // Cleared first, so the wait below can only succeed on pages handed over by this print.
        RecordingPrinter.printed = null;
        JComboBox<?> printers = inDialog("the print dialog", window -> find(window, JComboBox.class));
        onEdt(() -> {
            for (int i = 0; i < printers.getItemCount(); i++) {
                // The combo item is matched by its text against a RecordingPrinter's name, and it
                // is selected on the event thread.
                if (String.valueOf(printers.getItemAt(i)).equals(new RecordingPrinter().getName())) {
                    printers.setSelectedIndex(i);
                }
            }
        });
        // Print in the print dialog is accepted before OK in the page dialog; each click is queued
        // with invokeLater, so the test thread stays free to look for the next dialog.
        for (String accept : new String[] { "Print", "OK" }) {
            AbstractButton button = inDialog(accept + " in a dialog", window -> button(window, accept));
            javax.swing.SwingUtilities.invokeLater(() -> button.doClick());
        }
        waitFor("the printed pages", () -> RecordingPrinter.printed != null);
        return RecordingPrinter.printed;
    }

    /** Paints the page on white paper; returns the paper and the scale the image should have. */
    private static BufferedImage paint(Pageable book, int width, int height, double[] scale) throws Exception {
        PageFormat format = book.getPageFormat(0);
        BufferedImage paper = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paper.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, paper.getWidth(), paper.getHeight());
        assertEquals(Printable.PAGE_EXISTS, book.getPrintable(0).print(g, format, 0));
        // The expected scale shrinks the image into the imageable area but never enlarges it: an
        // area 500 wide and 700 high with a 1000 x 400 image gives min(1, 0.5, 1.75) = 0.5.
        scale[0] = Math.min(1, Math.min(format.getImageableWidth() / width, format.getImageableHeight() / height));
        return paper;
    }

    @Test
    void dragPansTheOtherWay() throws Exception {
        SftViewerApplication application = start(1000, 800, "DISPLAYMODE=0");
        IconLabel label = find(application, IconLabel.class);
        IconScrollPanel panel = panel(application, 0);
        // Moving the mouse 40 left and 30 up scrolls the view 40 right and 30 down, opposite to
        // the mouse.
        drag(label, 300, 200, 260, 170);
        assertEquals(40, panel.getHorizontalScrollBar().getValue());
        assertEquals(30, panel.getVerticalScrollBar().getValue());
    }

    @Test
    void zoomToADraggedRectangle() throws Exception {
        SftViewerApplication application = start(400, 300);
        IconLabel label = find(application, IconLabel.class);
        IconScrollPanel panel = panel(application, 0);
        // The zoom-rectangle tool switches the label into select mode.
        click(application, "zoomrect");
        assertEquals(IconLabel.MM_SELECT, label.getMouseMode());

        DisplayIconManager before = iconOf(application);
        float factor = before.getXScaleFactor();
        Rectangle image = before.getImageRect();
        // in the right, blue half
        drag(label, image.x + 300, image.y + 20, image.x + 400, image.y + 40);

        float zoomed = iconOf(application).getXScaleFactor();
        // The factor maps bitmap pixels to screen pixels: at a factor of 1.75, the 100 dragged
        // screen pixels are about 57 bitmap pixels, and after the zoom these must span the client
        // width within 2 pixels.
        assertEquals(panel.getClientWidth(), 100 / factor * zoomed, 2, "the selection's width fills the view");
        waitFor("the scroll to the selection",
                () -> Math.abs(panel.getHorizontalScrollBar().getValue() - 300 / factor * zoomed) <= zoomed + 1);
        BufferedImage view = new BufferedImage(panel.getViewport().getWidth(), panel.getViewport().getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // Painting the viewport into an image and sampling its centre shows that the zoomed view
        // lies in the blue half.
        onEdt(() -> panel.getViewport().paint(view.createGraphics()));
        assertEquals(Color.BLUE.getRGB(), view.getRGB(view.getWidth() / 2, view.getHeight() / 2));

        // A second print-select press goes back to select. Pressing zoomrect during print-select
        // leaves print-select on, and the print-select press after it ends in pan.
        click(application, "printsel");
        assertEquals(IconLabel.MM_PRINTSELECT, label.getMouseMode());
        click(application, "printsel");
        assertEquals(IconLabel.MM_SELECT, label.getMouseMode());
        click(application, "printsel");
        click(application, "zoomrect");
        assertEquals(IconLabel.MM_PRINTSELECT, label.getMouseMode());
        click(application, "printsel");
        assertEquals(IconLabel.MM_PAN, label.getMouseMode());
    }

    @Test
    void printScalesTheImageIntoThePage() throws Exception {
        SftViewerApplication application = start(1000, 400, "BUTTONPRINT=1");
        // Queued with clickLater, so the test thread can go on to work the print dialog.
        clickLater(application, "print");
        Pageable book = printed();
        assertEquals(1, book.getNumberOfPages());
        double[] scale = new double[1];
        BufferedImage paper = paint(book, 1000, 400, scale);
        assertTrue(scale[0] < 1);
        int x = (int) book.getPageFormat(0).getImageableX();
        int y = (int) book.getPageFormat(0).getImageableY();
        // The printed image runs from the imageable corner to x and y plus the scaled size. The
        // samples lie 2 pixels inside its top left and bottom right corners and 2 pixels beyond
        // its right and bottom edges.
        int right = x + (int) (1000 * scale[0]);
        int bottom = y + (int) (400 * scale[0]);
        assertEquals(Color.RED.getRGB(), paper.getRGB(x + 2, y + 2));
        assertEquals(Color.BLUE.getRGB(), paper.getRGB(right - 2, bottom - 2));
        assertEquals(Color.WHITE.getRGB(), paper.getRGB(right + 2, y + 2));
        assertEquals(Color.WHITE.getRGB(), paper.getRGB(x + 2, bottom + 2));
    }

    @Test
    void printTheDraggedSelection() throws Exception {
        SftViewerApplication application = start(400, 200, "BUTTONPRINT=1", "DISPLAYMODE=0");
        IconLabel label = find(application, IconLabel.class);
        click(application, "printsel");
        Rectangle image = iconOf(application).getImageRect();
        // Press, drag and release run as one queued task; the release hands the selection to print
        // while the test thread works the dialogs.
        javax.swing.SwingUtilities.invokeLater(() -> {
            label.dispatchEvent(mouse(label, MouseEvent.MOUSE_PRESSED, image.x + 190, image.y + 10, MouseEvent.BUTTON1));
            label.dispatchEvent(mouse(label, MouseEvent.MOUSE_DRAGGED, image.x + 250, image.y + 40, MouseEvent.BUTTON1));
            label.dispatchEvent(mouse(label, MouseEvent.MOUSE_RELEASED, image.x + 250, image.y + 40, MouseEvent.BUTTON1));
        });
        Pageable book = printed();

        PrintIconManager selection = (PrintIconManager) book.getPrintable(0);
        // From x 190 to 250 and y 10 to 40, the selection is 60 x 30 screen pixels, and the
        // asserts expect the same size in bitmap pixels.
        assertEquals(60, selection.getWidth());
        assertEquals(30, selection.getHeight());
        BufferedImage paper = paint(book, 60, 30, new double[1]);
        int x = (int) book.getPageFormat(0).getImageableX();
        int y = (int) book.getPageFormat(0).getImageableY();
        // The selection starts 10 pixels left of column 200, where blue begins, so x + 5 is red, x
        // + 15 is blue, and x + 65 lies past its 60 pixel width.
        assertEquals(Color.RED.getRGB(), paper.getRGB(x + 5, y + 5));
        assertEquals(Color.BLUE.getRGB(), paper.getRGB(x + 15, y + 5));
        assertEquals(Color.WHITE.getRGB(), paper.getRGB(x + 65, y + 5));
    }

    @Test
    void fullScreenFrameAndBack() throws Exception {
        SftViewerApplication application = start(40, 30);
        MainContainer viewer = find(application, MainContainer.class);
        // customfunc moves the same MainContainer out of the application into a FrameContainer
        // window.
        click(application, "customfunc");
        FrameContainer frame = waitWindow(FrameContainer.class);
        assertSame(viewer, find(frame, MainContainer.class));
        assertNull(find(application, MainContainer.class));

        // Closing the frame through a window-closing event disposes it and puts the viewer back;
        // customfunc pressed inside the frame does the same below.
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());
        assertSame(viewer, find(application, MainContainer.class));

        click(application, "customfunc");
        FrameContainer again = waitWindow(FrameContainer.class);
        click(again, "customfunc");
        assertFalse(again.isDisplayable());
        assertSame(viewer, find(application, MainContainer.class));
    }

    @Test
    void imageInfoDialog() throws Exception {
        SftViewerApplication application = start(40, 30);
        popupCommand(application, "showinfo");
        IconInfoPanel info = waitDialog(IconInfoPanel.class);
        StringBuffer text = new StringBuffer();
        // The info panel's labels alternate caption and value, and joining them with a bar lets
        // one assert check them all in order.
        for (java.awt.Component c : info.getComponents()) {
            text.append(((JLabel) c).getText()).append('|');
        }
        assertEquals("Nome del file:|" + imageDir(dir) + "t.png|Larghezza:|40|Altezza:|30|Colori:|"
                + "Any of the family of RGB color spaces.|",
                text.toString());
        MessageDialog dialog = (MessageDialog) javax.swing.SwingUtilities.getWindowAncestor(info);
        onEdt(() -> find(dialog, JButton.class).doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    void popupMenuHidesSaveAndPrintAndActs() throws Exception {
        SftViewerApplication application = start(40, 30, "BUTTONSAVE=0", "BUTTONPRINT=0");
        assertFalse(button(application, "saveas").isVisible());
        assertFalse(button(application, "print").isVisible());
        // With BUTTONSAVE=0 and BUTTONPRINT=0, the save and print entries are hidden in the popup
        // menu as well as on the toolbar, while other entries stay visible.
        IconPanelToolPopupMenu menu = popupCommand(application, null);
        assertFalse(button(menu, "saveas").isVisible());
        assertFalse(button(menu, "print").isVisible());
        assertTrue(button(menu, "rotatedx").isVisible());

        popupCommand(application, "rotatedx");
        // Rotating the 40 x 30 image makes it 30 wide.
        waitFor("the rotation", () -> panel(application, 0).getIcon().getWidth() == 30);
    }
}
