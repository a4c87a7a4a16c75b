/*
 * Contract a panel must meet to work with SelectionManager: component-style listener, cursor and
 * repaint methods, a hit test for the image area, and callbacks that receive the selection
 * rectangle.
 */
package mx.veltazo.manager;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Interface that mark every panel that can be selected
 * 
 */
public interface Selectable {
	

	public Graphics getGraphics();
	public void addMouseListener(MouseListener e);

	public void addMouseMotionListener(MouseMotionListener e);

	public void setCursor(Cursor aCursor);

	public Cursor getCursor();

	public void repaint();

	/**
	 * Takes the mouse event's panel coordinates; SelectionManager ignores presses, drags and
	 * releases for which this returns false.
	 */
	public boolean isInImageRect(Point aPoint);

	public void beginSelection(Rectangle paintRect); 



	public void setSelectionRect(Rectangle paintRect);	

	 


	public void endSelection(Rectangle paintRect);
}
