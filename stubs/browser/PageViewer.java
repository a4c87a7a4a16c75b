/*
 * Stand-in for the web browser with its Java plug-in, which no machine here has: it opens an HTML
 * page, runs the page's applet in a window (init, start; stop and destroy on closing) and the
 * page's script in Rhino, with document.applets[0] bound to the applet. The page's window is the
 * applet's context and the JSObject that netscape.javascript.JSObject.getWindow returns. As the
 * plug-in makes a page's calls into its applet wait until the applet is initialised, the script
 * runs after init and before start.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class PageViewer extends JSObject implements AppletStub, AppletContext {

    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SCRIPT = Pattern.compile("<script\\b[^>]*>(.*?)</script>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final URL page;
    private URL base;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private Applet applet;
    private JFrame frame;
    private Scriptable scope;
    private boolean active;

    public static void main(String[] args) throws Exception {
        open(args[0]);
    }

    /** Opens the page (a path or a URL) and starts its applet. */
    public static PageViewer open(String location) throws Exception {
        URL url = location.matches("[a-zA-Z][\\w+.-]+:.*") ? new URL(location) : new File(location).toURI().toURL();
        PageViewer viewer = new PageViewer(url);
        viewer.load();
        return viewer;
    }

    private PageViewer(URL page) {
        this.page = page;
    }

    private void load() throws Exception {
        base = new URL(page, ".");
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher tag = APPLET.matcher(html);
        if (!tag.find()) {
            throw new IllegalArgumentException("No <applet> in " + page);
        }
        Map<String, String> attributes = attributes(tag.group(1));
        Matcher param = PARAM.matcher(tag.group(2));
        while (param.find()) {
            Map<String, String> pair = attributes(param.group(1));
            parameters.put(pair.get("name").toLowerCase(), pair.get("value"));
        }
        String code = attributes.get("code").replaceAll("\\.class$", "");
        applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")),
                Integer.parseInt(attributes.get("height"))));

        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
            Scriptable document = cx.newObject(scope);
            document.put("applets", document, cx.newArray(scope, new Object[] { Context.javaToJS(applet, scope) }));
            scope.put("document", scope, document);
        } finally {
            Context.exit();
        }

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame(page.toString());
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.add(applet);
                applet.init();
                Context cx = Context.enter();
                try {
                    Matcher script = SCRIPT.matcher(html);
                    while (script.find()) {
                        cx.evaluateString(scope, script.group(1), page.toString(), 1, null);
                    }
                } finally {
                    Context.exit();
                }
                frame.pack();
                frame.setVisible(true);
                active = true;
                applet.start();
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        close();
                    }
                });
            }
        });
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            attributes.put(m.group(1).toLowerCase(), value);
        }
        return attributes;
    }

    /** Stops and destroys the applet and closes its window, as leaving the page does. */
    public void close() {
        if (active) {
            active = false;
            applet.stop();
            applet.destroy();
            frame.dispose();
        }
    }

    public Applet getApplet() {
        return applet;
    }

    public JFrame getFrame() {
        return frame;
    }

    /* JSObject: the page's window */

    public Object call(String name, Object[] args) throws JSException {
        Context cx = Context.enter();
        try {
            Object function = scope.get(name, scope);
            if (!(function instanceof Function)) {
                throw new JSException("No function " + name + " in " + page);
            }
            Object result = ((Function) function).call(cx, scope, scope, args == null ? new Object[0] : args);
            if (result instanceof Wrapper) {
                return ((Wrapper) result).unwrap();
            }
            return result instanceof Undefined ? null : result;
        } catch (RhinoException e) {
            throw new JSException(e.getMessage());
        } finally {
            Context.exit();
        }
    }

    /* AppletStub */

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        // Gives the page's directory, whereas a browser gives the URL of the page itself as the
        // document base.
        return base;
    }

    public URL getCodeBase() {
        // Gives the same directory whatever the applet tag's codebase attribute says; a browser
        // resolves that attribute when there is one.
        return base;
    }

    public String getParameter(String name) {
        return parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        frame.pack();
    }

    /* AppletContext */

    public AudioClip getAudioClip(URL url) {
        // Always null here, whereas a browser's applet context loads an audio clip from the URL.
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        // Always null, whereas a browser returns the applet on the page whose name matches.
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    /**
     * Does nothing here, whereas a browser shows the document at the URL.
     */
    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
        // Prints to standard output, not to a browser's status line.
        System.out.println(status);
    }

    /**
     * Streams are neither kept nor returned here, whereas a browser's applet context stores them
     * under their key for getStream and getStreamKeys.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
