/*
 * Status bar that shows the viewer title and version, followed by a zoom percentage label that
 * setZoom updates.
 */
package mx.veltazo.gui.toolBar;

import javax.swing.JLabel;

import mx.veltazo.applet.ViewerRelease;
import mx.veltazo.gui.MainContainer;
import mx.veltazo.gui.ToolBar;
import mx.veltazo.manager.ViewerManager;

public class StatusToolBar extends ToolBar {
	private static final long serialVersionUID = 4432954283976443506L;
	
	private JLabel lZoom;
	
	/**
	 * Holds the last value given to setZoom, even when the label does not exist yet. getZoom
	 * returns it.
	 */
	private int zoom;
	
	public StatusToolBar(MainContainer mainContainer, 
			ViewerManager viewerManager,
			String constraints,
			int orientation) {
		super (mainContainer, viewerManager, constraints, orientation);
	}

	protected void  initialize() { 
	  	super.initialize();
	  	
	  	toolBar.add(new JLabel(ViewerRelease.title + " " + ViewerRelease.version));
	  	
	  	toolBar.add(new JLabel(" Zoom: "));
	  	lZoom = new JLabel("...");
	  	toolBar.add(lZoom);
	  
		add(toolBar);
	}
	
	public void setZoom(int zoom) {
		this.zoom = zoom;
		// Until initialize has built the label, only the field changes and the label keeps "..."
		// until the next call. Example: setZoom(150) shows "150%".
		if (lZoom != null) {
			lZoom.setText(zoom + "%");
		}
	}

	public int getZoom() {
		return this.zoom;
	}
 
}
