package mx.veltazo.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.renderable.ParameterBlock;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import mx.veltazo.gui.toolBar.StatusToolBar;
import mx.veltazo.manager.CursorManager;
import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.IconManager;
import mx.veltazo.util.FileSaveAs;
import mx.veltazo.util.SwingWorkerNotifier;

/**
 * E' la classe che contiene l'icona su cui verranno fatti i vari zoom, rotazioni...
 * Contiene anche tutto quello che riguarda la stampa.
 * @see IconPanelContainer 
 * @see IconLabel 
 * @see IconPanelToolPopupMenu
 * 
 */
public class IconScrollPanel extends JScrollPane implements ComponentListener{
	private static final long serialVersionUID = 2827071530664708792L;
	
	private IconLabel iconLabel = null;
	
	private IconManager icon = null;

	/**
	 * Display mode values: 0 actual size, 1 fit window (the default), 2 fit horizontal, 3 fit
	 * vertical, 4 zoom (set by setZoom).
	 */
	private int displayMode = DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW;
	private IconPanelContainer iconPanelContainer = null;

	/**
	 * refreshDisplayIcon overwrites this with the zoom the display icon reports. In a fit mode it
	 * therefore holds the zoom actually in effect.
	 */
	private int zoom = 0;
	
	private	int zoomIncrement = 5;

	/**
	 * Holds the vertical bar's width and the horizontal bar's height. It is passed to the display
	 * computation so the space taken by the bars can be accounted for.
	 */
	private Dimension dimScrollBars = null;
	
	private boolean repaintable = false;	
	
	private boolean isPrintSelection = false;
	private Rectangle printSel = null;
		
	private StatusToolBar statusToolBar;
	
	/**
	 * Costruttore
	 * @param iconPanelContainer riferimento al container interno di icone 
	 * @see IconPanelContainer
	 */
	public IconScrollPanel(IconPanelContainer iconPanelContainer) {				
		super();
		iconLabel = new IconLabel(this);
		this.iconPanelContainer = iconPanelContainer;		
		initialize();
	}
	
	/**
	 * Funzione che viene chiamata per iniziare le varie varibili
	 */
	public void initialize(){
		
		Dimension dHorizontal = getHorizontalScrollBar().getUI().getPreferredSize(
																					getHorizontalScrollBar());
		Dimension dVertical   = getVerticalScrollBar().getUI().getPreferredSize(
																					getVerticalScrollBar());
		this.dimScrollBars = new Dimension(dVertical.width, dHorizontal.height);
		this.repaintable = true;
		getViewport().add(iconLabel);
	}
	
	/**
	 * @return larghezza del client
	 */
	public float getClientWidth () {
		Insets insets = getInsets();
		return getWidth() - (insets.left + insets.right);
	}

	/**
	 * @return altezza del client
	 */
	public float getClientHeight () {
		Insets insets = getInsets();
		return getHeight() - (insets.top + insets.bottom);
	}

	/**
	 * @return icona contenuta
	 */
	public IconManager getIcon(){
		return icon;
	}
	
	/**
	 * Setta l'icona
	 * @param icon icona da settare
	 */
	public void setIcon(IconManager icon){
		this.icon = icon;
		// The view scrolls back to the origin on every call. rotateBitmap and invertBitmap go
		// through here to re-render, so they reset the scroll position too.
		scrollPanelTo(0,0);	
		refreshDisplayIcon();		
	}
	
	/** 
	 * @return la modalita mouse
	 */
	public int getMouseMode(){
		return iconLabel.getMouseMode();
	}
	
	/**
	 * Setta la modalita del mouse
	 * @param mouseMode modalita del mouse da settare
	 */
	public void setMouseMode(int mouseMode){
		iconLabel.setMouseMode(mouseMode);
	}

	/**
	 * Ritorna la modalita di visualizzazione
	 * @return modalita di visualizzazione
	 */
	public int getDisplayMode(){
		return displayMode;
	}
	
	/**
	 * Setta la modalita di visualizzazione
	 * @param displayMode modalita di visualizzazione da settare
	 */	
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
		refreshDisplayIcon();
    }
    
	/**
	 * Funzione per poter stampare
	 */
	public void printPage(){
		isPrintSelection = false; 	
		printAuto();	
	}	    

	public void printPage(Book bk, PageFormat userPageFormat){
		isPrintSelection = false; 	
		printIcon(bk, userPageFormat); 
	}

	/**
	 * The flag only has to hold while printAuto builds the Book, because getPrintableIcon reads it
	 * there. It is cleared afterwards so later full-page prints are not cropped.
	 */
	public void printSelection(Rectangle paintRect){
		isPrintSelection = true; 	
		this.printSel = paintRect;
		printAuto();
		isPrintSelection = false;
	}

	/**
	 * Stampa d'ufficio ... :-D
	 */
	private void printAuto(){
		PrinterJob job = PrinterJob.getPrinterJob();
		Book bk = new Book();
		// Cancelling the print dialog prints nothing. pageDialog returns the very same PageFormat
		// when cancelled, so the identity test also skips printing on that cancel.
		if (job.printDialog()){
			PageFormat defaultPageFormat = job.defaultPage();
			PageFormat userPageFormat = job.pageDialog(defaultPageFormat);
			if (defaultPageFormat != userPageFormat){
				printIcon(bk, userPageFormat); 
				job.setPageable(bk);
				try { job.print(); } catch (Exception e) { JOptionPane.showMessageDialog(this, "Stampa non riuscita: " + e.getMessage()); }
			}
		}
	}
	
	/** 
	 * Salva l'immagine nel formato desiderato.
	 */	
	public void save(){
		if (getIcon() != null){
			FileSaveAs fileSave = new FileSaveAs(this, getIcon().getBitmap(), getIcon().getFileName());
			if ( fileSave.saveAs() ) {
				// The cursor changes before the save starts and is restored only from the notifier
				// callback, when saveBitmap reports it has finished.
				final Cursor oldCursor = iconLabel.getCursor();
				iconLabel.setCursor( CursorManager.defaultMouseCursor( Cursor.WAIT_CURSOR ) );		
				getIcon().saveBitmap( fileSave.getFileName(), new SwingWorkerNotifier(){
					public void swingWorkerFinished(Object obj){
						iconLabel.setCursor( oldCursor );
					}
				});
			}
		}
	}	

	/** 
	 * @return lo zoom attuale
	 */
	public int getZoom(){
		return zoom;
	}
	
	/**
	 * Setta il nuovo zoom e quindi la visualizzazione in modalita ZOOM 
	 * @param zoom il nuovo valore da settare 
	 */
	public void setZoom(int zoom){
		// Any explicit zoom switches to mode 4 and tells the container it is in zoom mode. The
		// refresh may replace the stored zoom with the icon's value.
		this.zoom = zoom;
		iconPanelContainer.setModZoom(true);
		displayMode = DisplayIconManager.IM_DISPLAY_FIT_TO_ZOOM;
		refreshDisplayIcon();
	}	 
	
	/**
	 * Setta il nuovo incremento da usare sul fattore Zoom
	 * @param zoomIncrement il nuovo valore da settare 
	 */
	public void setZoomIncrement(int zoomIncrement){
		this.zoomIncrement = zoomIncrement;
	}
	
	/**
	 * @return il valore dell'incremento per lo zoom
	 */
	public int getZoomIncrement(){
		return this.zoomIncrement;
	}	
	
	/**
	 * Ingrandisce il livello di Zoom.<br>
	 * In realtäÖ l'incremento viene fatto dalla variabile "zoomIncrement".
	 */
	public void zoomUp(){
		// An out-of-range step is refused, not clamped. With zoom 4998 and increment 5 the result
		// is 5003, so zoom stays at 4998.
		int newZoom = getZoom() + zoomIncrement;
		if (newZoom <= IconLabel.MAXZOOM ){
			setZoom(newZoom);
		}				
	}

	/**
	 * Diminuisce il livello di Zoom.<br>
	 * In realtäÖ il decremento viene fatto dalla variabile "zoomIncrement".
	 */
	public void zoomDown(){
		int newZoom = getZoom() - zoomIncrement;
		// The lower bound is 5. With zoom 8 and increment 5 the result is 3, so nothing changes.
		if (newZoom >= IconLabel.MINZOOM ){
			setZoom(newZoom);
		}
	}
	
	/**
	 * Ruota l'immagine attuale
	 * @param direction verso della rotazione da applicare
	 */
	public void rotateBitmap(int direction){
		if (getIcon() != null){
			getIcon().rotateBitmap(direction);
			setIcon(getIcon());
		}
	}

	/**
	 * Inverte i colori dell'immagine attuale
	 */
	public void invertBitmap(){
		if (getIcon() != null){
			getIcon().invertBitmap();
			setIcon(getIcon());
		}
	}

	/**
	 * Mostra le informazioni sull'immagine in una finestra di dialogo
	 */
	public void showInfo(){		
		IconInfoPanel infoPanel = new IconInfoPanel(getIcon());
		MessageDialog dialog = new MessageDialog(null, "Info sull'immagine", "Chiudi", infoPanel);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}
	
	public void setToolPopupMenuEnable(boolean enable){
		iconLabel.setToolPopupMenuEnable(enable);
	}
	
	public void setPrintVisible(boolean visible){
		iconLabel.setPrintVisible(visible);
	}
	
	public void setSaveVisible(boolean visible){
		iconLabel.setSaveVisible(visible);
	}
	
	/** 
	 * Fa il refresh dell'immagine
	 */	
	private void refreshDisplayIcon(){
		// createDisplayIcon reads this block by position, so the order of the seven entries must
		// not change. setStatusToolBar must have been called before an icon is shown or resized,
		// because it is dereferenced below.
		if (getIcon() != null){
			ParameterBlock pbInput = new ParameterBlock();
			pbInput.add( getDisplayMode() );
			pbInput.add( getClientWidth() );
			pbInput.add( getClientHeight() );
			pbInput.add( dimScrollBars );
			pbInput.add( getZoom() );
			pbInput.add( -1.0f );
			pbInput.add( -1.0f );
			DisplayIconManager labelIcon = getIcon().createDisplayIcon( pbInput );
			zoom = labelIcon.getZoom();
			statusToolBar.setZoom(getZoom());
			iconLabel.setIcon(labelIcon);		
		}		
	}
	
	private Printable getPrintableIcon(){
		// With no icon and no selection this returns null, and printIcon then adds no page.
		Printable printableIcon = null;
		if (isPrintSelection) 
			printableIcon = getIcon().cropImage(printSel);			
		else 
			printableIcon = getIcon();						
		return printableIcon;
	}

	private void printIcon(Book bk, PageFormat userPageFormat){
		Printable printableIcon = getPrintableIcon();
		if (printableIcon != null)  
			bk.append(printableIcon, userPageFormat);
	}	
	
	/**
	 * Disabilita il repaint
	 */
	public void disableRepaint(){
		repaintable = false;
	}

	/**
	 * Abilita il repaint
	 */	
	public void enableRepaint(){
		repaintable = true;
	}

	/**
	 * Fit modes depend on the client size, so every resize recomputes the display icon.
	 */
	public void componentResized(ComponentEvent e){
		refreshDisplayIcon();
	}

	public void componentMoved(ComponentEvent e){
	}

	public void componentShown(ComponentEvent e){
	}

	public void componentHidden(ComponentEvent e){
	}
	
	public void scrollPanel(int x, int y) {
		// The offsets are relative to the current position. The scroll bar models clamp the
		// values, so scrolling past an edge stops at it.
		scrollPanelTo(getHorizontalScrollBar().getValue() + x, getVerticalScrollBar().getValue() + y);	
	}
	
	public void scrollPanelTo(int x, int y) {
		getHorizontalScrollBar().setValue(x);
		getVerticalScrollBar().setValue(y);
	}
	
	/**
	 * Setta la status toolbar su cui mostrare lo zoom
	 * @param statusToolBar
	 */
	public void setStatusToolBar(StatusToolBar statusToolBar) {
		this.statusToolBar = statusToolBar;
	}
}
