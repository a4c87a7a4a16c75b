package mx.veltazo.manager;

import java.awt.Container;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

import mx.veltazo.applet.ViewerRelease;
import mx.veltazo.gui.FrameContainer;
import mx.veltazo.gui.MainContainer;
import mx.veltazo.interf.IToolBarNavigazione;
import mx.veltazo.toolBar.ToolBarNavigazioneMultiImage;

/**
 * Class that help to view image in a container.
 * 
 */
public class ViewerManager {
	protected Container container = null;
	protected String constraint = null;
	protected MainContainer mainContainer = null;
	private FrameContainer externalFrame = null;
	private IToolBarNavigazione toolBarNavigazione = null;
	
	/**
	 * Create the object
	 */
	public ViewerManager() {
		initialize();
	}
	
	/*
	 * Inizialize modul specific resource
	 */
	private void initialize() {
		// mainContainer must exist before the toolbar, because the toolbar is built around it.
		mainContainer = new MainContainer(this);
		toolBarNavigazione= new  ToolBarNavigazioneMultiImage(mainContainer);
	}
	
	
	/**
	 * Set the container in witch to show the image
	 * @param container Container for image show
	 * @param constraint Layout constraint for the container
	 */
	public void setContainer(Container container,String constraint) {
		this.container = container;
		this.constraint = constraint;
		// The container and constraint are kept because toggleFrame and closeMe re-add
		// mainContainer with them. Calling those before setContainer fails on a null container.
		container.add(this.mainContainer, constraint);
	}
	
		
	/**
	 * Aggiungi una panel
	 * 
	 */
	public void addPanel() {
		this.mainContainer.addPanel();
	}
	
	/**
	 * Visualizza l'image
	 * 
	 * @param basePath Percorso base
	 * @param fileNames Nomi dei file dell'image
	 * @param password Password di lettura
	 * @param otp Flag otp
	 */
	public void viewImage(String basePath, String fileNames, String password,boolean otp) {
		// Passes the container set by setContainer, which is null if setContainer has not been
		// called yet.
		this.mainContainer.setImage(new ImageManager(basePath, "", fileNames, password,otp,container));
	}	
	
	
	/**
	 * Set Layout of image
	 * @param imageLayout
	 */
	public void setImageLayout(int imageLayout) {
		this.mainContainer.setImageLayout(imageLayout);
	}
	
	
	/**
	 * Set display mode of image
	 * @param displayMode
	 */
	public void setDisplayMode(int displayMode) {
		this.mainContainer.setDisplayMode(displayMode);
	}
	
	/**
	 * Save de current image
	 *
	 */
	public void save() {
		this.mainContainer.save();
	}
	
	
	/**
	 * Print the current image
	 *
	 */
	public void printFull() {
	    PrinterJob job = PrinterJob.getPrinterJob();
 	    Book bk = new Book(); 
     	
	    // The print dialog comes first and the page setup dialog second. Cancelling the print
	    // dialog stops everything.
	    if (job.printDialog()) {
	    	PageFormat defaultPageFormat = job.defaultPage();
	        PageFormat userPageFormat = job.pageDialog(defaultPageFormat);
	        // PrinterJob.pageDialog returns the same object when the user cancels, so a reference
	        // comparison detects the cancel. Accepting the dialog, even without changes, returns a
	        // new object and printing proceeds.
	        if (defaultPageFormat != userPageFormat) {
	            mainContainer.printFull(bk,userPageFormat);
	            job.setPageable(bk);
	            try {
	        		job.print();
	        	} catch (Exception e) {
	        		JOptionPane.showMessageDialog(mainContainer, "Stampa non riuscita: " + e.getMessage());
	        	}
	        }
	    }
	}
	
	/**
	 * Set the current mouse mode
	 * 
	 * @param mouseMode
	 */
	public void setMouseMode(int mouseMode) {
		this.mainContainer.setMouseMode(mouseMode);
	}
	
	/**
	 * Set the zoom increment
	 * 
	 * @param zoomIncrement
	 */
	public void setZoomIncrement(int zoomIncrement) {
		this.mainContainer.setZoomIncrement(zoomIncrement);
	}
	
	/**
	 * Increment the image size
	 * 
	 */
	public void zoomUp() {
		this.mainContainer.zoomUp();
	}
	
	
	/**
	 * Decrement the image size
	 * 
	 */
	public void zoomDown() {
		this.mainContainer.zoomDown();
	}
	
	/**
	 * Rotate the image
	 * 
	 * @param direction
	 */
	public void rotateBitmap(int direction) {
		this.mainContainer.rotateBitmap(direction);
	}
	

	/**
	 * Invert the image
	 */
	public void invertBitmap() {
		this.mainContainer.invertBitmap();
	}
	
	/**
	 * Toggle external frame window
	 */
	public void toggleFrame() {
		// A null externalFrame means the viewer is embedded. The first call moves the view to a
		// separate frame and hides the host container.
		if (this.externalFrame==null) {
			this.mainContainer.setFullScreen(true);
			this.externalFrame = new FrameContainer(ViewerRelease.title + " " + ViewerRelease.version, this.mainContainer,this);
			this.externalFrame.showMe();
			container.setVisible(false);
		} else {
			this.mainContainer.setFullScreen(false);
			// Re-adds mainContainer with the constraint saved by setContainer before the frame is
			// disposed.
			container.add(this.mainContainer, constraint);	
			container.setVisible(true);	
			externalFrame.dispose();
			externalFrame = null;
		}
	}
	
	
	/**
	 * Close the external frame
	 */
	public void closeMe() {
		// Does nothing when no frame is open. Like toggleFrame, this resets the full-screen flag
		// on mainContainer.
		if (externalFrame!=null) {
			this.mainContainer.setFullScreen(false);
			container.add(this.mainContainer, constraint);	
			container.setVisible(true);	
			externalFrame.dispose();
			externalFrame = null;
		}
	}
	
	
	/**
	 * Set visible (True or False) the toolbar navigation
	 * 
	 * @param visible
	 */
	public void setNavigationToolBarVisible(boolean visible) {
		this.mainContainer.setNavigationToolBarVisible(visible);
	}
	
	/**
	 * Set auto mode for navigation toolbar
	 * 
	 * @param toolBarAuto
	 * @param toolBarNavigazione
	 */
	public void setNavigationToolBarAutomatic(boolean toolBarAuto,IToolBarNavigazione toolBarNavigazione) {
		this.mainContainer.setNavigationToolBarAutoVisible(toolBarAuto);
		// Replaces the toolbar built in initialize. From now on getToolBarNavigazione returns this
		// one.
		this.toolBarNavigazione = toolBarNavigazione;
	}
	/**
	 * Set visible (True or False) the toolbar tool
	 * 
	 * @param visible
	 */
	public void setToolToolBarVisible(boolean visible) {
		this.mainContainer.setToolToolBarVisible(visible);
	}
	
	/**
	 * Set enabled (True or False) the tool popup menu
	 * 
	 * @param enable
	 */
	public void setToolPopupMenuEnable(boolean enable) {
		this.mainContainer.setToolPopupMenuEnable(enable);
	}
	/**
	 * Set visible (True or False) the print command
	 * 
	 * @param visible
	 */
	public void setPrintVisible(boolean visible) {
		this.mainContainer.setPrintVisible(visible);
	}
	
	
	/**
	 * Set visible (True or False) the save command
	 * 
	 * @param visible
	 */
	public void setSaveVisible(boolean visible) {
		this.mainContainer.setSaveVisible(visible);
	}
	
	/**
	 * Set visible (True or False) the full screen command
	 * 
	 * @param visible
	 */
	public void setFullScreenVisible(boolean visible) {
		this.mainContainer.setFullScreenVisible(visible);
	}

	/**
	 * Set the viewer title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Titles that are blank or only whitespace are ignored, and a null title throws. The title
		// is a static field, so the change applies to every frame opened afterwards.
		if (!title.trim().equals("")) {
			ViewerRelease.title=title;
		}
	}

	public IToolBarNavigazione getToolBarNavigazione() {
		return toolBarNavigazione;
	}

	public MainContainer getMainContainer() {
		return mainContainer;
	}	
}
