package mx.veltazo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import mx.veltazo.application.SftViewerApplication;
import mx.veltazo.gui.IconLabel;
import mx.veltazo.gui.IconPanelContainer;
import mx.veltazo.gui.IconPanelToolPopupMenu;
import mx.veltazo.gui.IconScrollPanel;
import mx.veltazo.manager.IconManager;

/**
 * What the tests share: images and properties written to a folder, the application started as
 * main starts it, and the viewer's parts found in the window.
 */
public class ViewerTestSupport {

    /** An RGB image of the given colour with a black pixel at (1, 0). */
    public static File writeImage(File dir, String name, int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        image.setRGB(1, 0, 0);
        File file = new File(dir, name);
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
        return file;
    }

    /** The colour of pixel (x, y), counted from the image's minX and minY. */
    public static int rgb(RenderedImage image, int x, int y) {
        Raster data = image.getData();
        return image.getColorModel().getRGB(data.getDataElements(image.getMinX() + x, image.getMinY() + y, null));
    }

    public static String imageDir(File dir) {
        return dir.toURI().toString();
    }

    /** Writes the lines as a properties file and starts the application on it, as main does. */
    public static SftViewerApplication startApplication(File dir, String... lines) throws Exception {
        File properties = new File(dir, "viewer.properties");
        FileWriter writer = new FileWriter(properties);
        for (String line : lines) {
            writer.write(line.replace("\\", "\\\\") + "\n");
        }
        writer.close();
        SftViewerApplication[] application = new SftViewerApplication[1];
        onEdt(() -> {
            try {
                application[0] = new SftViewerApplication(properties.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            application[0].init();
            application[0].start();
        });
        return application[0];
    }

    public static void onEdt(Runnable runnable) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Waits, on the event thread, for a value that is neither null nor false, and returns it. */
    public static <T> T waitFor(String what, Supplier<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        Object[] value = new Object[1];
        while (System.currentTimeMillis() < end) {
            onEdt(() -> value[0] = condition.get());
            if (value[0] != null && !Boolean.FALSE.equals(value[0])) {
                @SuppressWarnings("unchecked")
                T found = (T) value[0];
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for a showing window of that type, such as a frame or a modal dialog. */
    public static <T extends Window> T waitWindow(Class<T> type) throws Exception {
        return waitFor("a " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    public static <T> T find(Component root, Class<T> type) {
        return find(root, type, component -> true);
    }

    /** The first component of that type, depth first, that passes the test. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static AbstractButton button(Component root, String actionCommand) {
        return find(root, AbstractButton.class, button -> actionCommand.equals(button.getActionCommand()));
    }

    public static void click(Component root, String actionCommand) throws Exception {
        onEdt(() -> button(root, actionCommand).doClick());
    }

    /** Clicks without waiting, for a command that opens a modal dialog. */
    public static void clickLater(Component root, String actionCommand) {
        SwingUtilities.invokeLater(() -> button(root, actionCommand).doClick());
    }

    /** Waits for a showing component of that type in any window, such as a dialog's, and returns it. */
    public static <T extends Component> T waitDialog(Class<T> type) throws Exception {
        return waitFor("a " + type.getSimpleName() + " showing", () -> {
            for (Window window : Window.getWindows()) {
                T component = find(window, type);
                if (component != null && component.isShowing()) {
                    return component;
                }
            }
            return null;
        });
    }

    /**
     * Opens the popup menu over the first image with the right button, and fires its item after
     * the calls that wait on the event thread.
     */
    public static IconPanelToolPopupMenu popupCommand(Component root, String command) throws Exception {
        IconLabel label = find(root, IconLabel.class);
        onEdt(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_PRESSED, label.getWidth() / 2,
                label.getHeight() / 2, MouseEvent.BUTTON3)));
        IconPanelToolPopupMenu menu = waitDialog(IconPanelToolPopupMenu.class);
        if (command != null) {
            SwingUtilities.invokeLater(() -> {
                menu.setVisible(false);
                button(menu, command).doClick();
            });
        }
        return menu;
    }

    /** A mouse event of that button at (x, y); a right-button press is the popup trigger. */
    public static MouseEvent mouse(Component component, int id, int x, int y, int button) {
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        return new MouseEvent(component, id, System.currentTimeMillis(), mask, x, y, 1,
                button == MouseEvent.BUTTON3, button);
    }

    /** A left-button drag from one point to another, given to the component. */
    public static void drag(Component component, int x0, int y0, int x1, int y1) throws Exception {
        onEdt(() -> {
            component.dispatchEvent(mouse(component, MouseEvent.MOUSE_PRESSED, x0, y0, MouseEvent.BUTTON1));
            component.dispatchEvent(mouse(component, MouseEvent.MOUSE_DRAGGED, x1, y1, MouseEvent.BUTTON1));
            component.dispatchEvent(mouse(component, MouseEvent.MOUSE_RELEASED, x1, y1, MouseEvent.BUTTON1));
        });
    }

    public static IconScrollPanel panel(Component root, int n) {
        return find(root, IconPanelContainer.class).getPanel(n);
    }

    /** Waits until panel n shows a loaded bitmap whose file name holds the given name, and returns its icon. */
    public static IconManager waitShown(Component root, int n, String name) throws Exception {
        return waitFor(name + " in panel " + n, () -> {
            IconScrollPanel panel = panel(root, n);
            IconManager icon = panel.getIcon();
            boolean shown = icon != null && icon.getFileName().contains(name) && icon.getBitmap() != null
                    && panel.getParent().isVisible()
                    && find(root, IconPanelContainer.class).getCursor().getType() != java.awt.Cursor.WAIT_CURSOR;
            return shown ? icon : null;
        });
    }

    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}
