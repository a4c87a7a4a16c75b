/*
 * Lets PanManager attach its listeners, swap cursors and scroll the view by a pixel delta without
 * depending on a concrete component.
 */
package mx.veltazo.manager;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface Pannable {

    public void scrollImage(int dx, int dy);
    public void addMouseListener(MouseListener l);
    public void addMouseMotionListener(MouseMotionListener l);
    public void setCursor(Cursor cursor);
    public Cursor getCursor();
}
