/*
 * Stand-in for the Java plug-in's bridge to the page script (see JSObject): a failed call.
 */
package netscape.javascript;

public class JSException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JSException(String message) {
        super(message);
    }
}
