/*
 * Stand-in for the Java plug-in's bridge to the page script (JDK 17's jdk.jsobject has no
 * getWindow(Applet); it is left out with --limit-modules). The page's window is the applet's
 * context where the page stand-in in stubs/browser gives one.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    public static JSObject getWindow(Applet applet) throws JSException {
        Object context = applet.getAppletContext();
        if (context instanceof JSObject) {
            return (JSObject) context;
        }
        throw new JSException("No page script for this applet");
    }

    /** Calls the page's function of that name and returns what it returns. */
    public abstract Object call(String methodName, Object[] args) throws JSException;
}
