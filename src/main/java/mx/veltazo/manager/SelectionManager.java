/*
 * Turns left-button press, drag and release on a Selectable panel into a normalized selection
 * rectangle. Each event runs only while the manager is activated and the point lies inside the
 * image rectangle. A press starts a zero-size rectangle, each drag widens it and is pushed to the
 * panel, and a release hands it to endSelection if it meets the optional minimum size. Mouse moves
 * switch between a crosshair and the cursor saved at activation.
 */
package mx.veltazo.manager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Class to help selection area in an image
 * 
 */
public class SelectionManager implements MouseListener, MouseMotionListener{
	private Selectable panel = null;
	private Point selectionStart = null;
	private Point selectionEnd = null;
	private Rectangle paintRect = null;
	/**
	 * True between a press inside the image and the next left-button release; drags count only
	 * while it is set.
	 */
	private boolean isSelecting = false;
	private Cursor crossCursor = null;
	/**
	 * Captured by activate and restored by mouseMoved when the pointer leaves the image.
	 */
	private Cursor oldPanelCursor = null;
	private boolean activated = false;
	/**
	 * Null means any size, including zero, is accepted on release.
	 */
	private Dimension minSize = null;
	
    /**
     * Create the SelectionManager for the panel interested in selection
     * @param panel Panel to change
     */
	public SelectionManager(Selectable panel) {
		this.panel = panel;
		// Registers this object as mouse and motion listener once; events are then filtered by the
		// activated flag, not by adding or removing listeners.
		initialize();
	}
	
	/*
	 * Inizialize modul specific resource
	 */
	private void initialize() {
		this.selectionStart = new Point(0,0);
		this.selectionEnd = new Point(0,0);
		this.crossCursor = CursorManager.defaultMouseCursor(Cursor.CROSSHAIR_CURSOR);
		this.panel.addMouseListener(this);
		this.panel.addMouseMotionListener(this);
	}
	
	/**
	 * Activate the selection
	 */
	public void activate() {
		// The cursor is saved here, so activating must come before mouseMoved can restore it.
		this.oldPanelCursor = this.panel.getCursor();
		activated = true;
	}
	
	/**
	 * Deactivate the selection
	 */
	public void deActivate() {
		// Only clears the flag; listeners stay registered and the panel cursor is left as it is.
		activated = false;
	}
	
	
	/**
	 * Return the minimum size
	 * @return minimum size
	 */
	public Dimension getMinSize() {
		return minSize;
	}
	
	/**
	 * Set the minimum size
	 * @param minSize minimum size
	 */
	public void setMinSize(Dimension minSize) {
		this.minSize = minSize;
	}
	
	
	private void setSelectionStart(MouseEvent e) {
		this.selectionStart = getMousePosition(e);
	}
	
	
	private void setSelectionEnd(MouseEvent e) {
		this.selectionEnd = getMousePosition(e);
	}
	
	private Point getMousePosition(MouseEvent e) {
		return new Point(e.getX(),e.getY());
	}
	
	
	/*
	 * Create the rect that will be displayed
	 */
	private void createPaintRectangle() {
		// Builds a rectangle with non-negative size whatever the drag direction. Example: start
		// (50,40), end (20,70) gives x 20, width 30, y 40, height 30.
		this.paintRect = new Rectangle();
		if (this.selectionStart.x>this.selectionEnd.x) {
			this.paintRect.x = this.selectionEnd.x;
			this.paintRect.width = this.selectionStart.x-this.selectionEnd.x;
		} else {
			this.paintRect.x = this.selectionStart.x;
			this.paintRect.width = this.selectionEnd.x-this.selectionStart.x;
			
		}
		if (this.selectionStart.y>this.selectionEnd.y) {
			this.paintRect.y = this.selectionEnd.y;
			this.paintRect.height = this.selectionStart.y-this.selectionEnd.y;
		} else {
			this.paintRect.y = this.selectionStart.y;
			this.paintRect.height = this.selectionEnd.y-this.selectionStart.y;
			
		}
	};
	
	
	
	private boolean checkSize() {
		boolean ret=true;
		if (getMinSize()!=null) {
			// Both sides must reach the minimum. Example: minimum 10x10 with a 30x5 rectangle
			// fails on height.
			ret=paintRect.width>=this.minSize.width  && paintRect.height>=this.minSize.height ; 
		}
		return ret;
	}
	
	
	//===========================================
	// Implementation of MouseListener interfaces
	//===========================================
	
	/**
	 * Nothing to do
	 */
    public void mouseClicked(MouseEvent e) {
    }
    
    /**
     * Accept button left to begin the selection
     */
    public void mousePressed(MouseEvent e) {
    	if (this.activated) {
	    	if (e.getButton()==MouseEvent.BUTTON1) {
	    		Point mousePosition=getMousePosition(e);
	    		if (this.panel.isInImageRect(mousePosition)) {
	    			// Start and end are the same point, so beginSelection receives a zero-size
	    			// rectangle.
	    			setSelectionStart(e);
	    			setSelectionEnd(e);
	    			createPaintRectangle();
	    			panel.beginSelection(paintRect);
	    			isSelecting=true;
	    		}
	    	}
    	}
    }
    
    public void mouseReleased(MouseEvent e) {
    	if (this.activated) {
	    	if (e.getButton()==MouseEvent.BUTTON1) {
	    		Point mousePosition=getMousePosition(e);
	    		// A release anywhere ends the selecting, so later drags are ignored until the next
	    		// press inside the image.
	    		isSelecting=false;
	    		if (this.panel.isInImageRect(mousePosition)) {
	    			setSelectionEnd(e);
	    			createPaintRectangle();
	     			// A too small rectangle gets neither endSelection nor repaint, so the panel
	     			// keeps the rectangle from the last drag.
	     			if (this.checkSize()) {
	     				this.panel.endSelection(paintRect);
	     				this.panel.repaint();
	     			}
	    		}
	    	}
    	}
    }
    
	//===========================================
	// Implementation of MouseListener interfaces
	//===========================================
    
    public void mouseEntered(MouseEvent e) {
    }
    
    
    public void mouseExited(MouseEvent e) {
    }
    
    
	//=================================================
	// Implementation of MouseMotionListener interfaces
	//=================================================
    
    public void mouseDragged(MouseEvent e) {
    	if (this.activated) {
	    	Point mousePosition=getMousePosition(e);
	        // Drags outside the image leave the last rectangle unchanged rather than clamping it
	        // to the edge.
	        if (this.isSelecting && this.panel.isInImageRect(mousePosition)) {
	        	this.setSelectionEnd(e);
	        	this.createPaintRectangle();
 	        	this.panel.setSelectionRect(this.paintRect);
 	        	this.panel.repaint();
	        }
    	}
    }
    
	//=================================================
	// Implementation of MouseMotionListener interfaces
	//=================================================

    public void mouseMoved(MouseEvent e) {
    	if (this.activated) {
	    	Point mousePosition=getMousePosition(e);
	   		if (this.panel.isInImageRect(mousePosition)) {
	   			this.panel.setCursor(this.crossCursor);
	   		} else {
	   			this.panel.setCursor(this.oldPanelCursor);
	   		}
    	}
    }
    
}
