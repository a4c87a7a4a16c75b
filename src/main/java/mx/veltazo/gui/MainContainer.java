package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import mx.veltazo.gui.toolBar.StatusToolBar;
import mx.veltazo.manager.ImageManager;
import mx.veltazo.manager.ViewerManager;

/**
 * La classe principale dove vengono incluse le varie tab(IconPanelContainer) e 
 * i vari toolBar che fungono da controller per le tab contenute.
 * @see NavigationToolBar
 * @see IconPanelContainer 
 * @see StatusToolBar
 * 
 */
public class MainContainer extends JPanel {
	private static final long serialVersionUID = -4556146446303201556L;
		
	private ViewerManager viewerManager;
	
	private ToolToolBar toolToolBar = null;
	private NavigationToolBar navigationToolBar = null;
	private IconPanelContainer imageContainer	= null;
	private StatusToolBar statusToolBar = null;

	/**
	 * @param viewerManager riferimento al manager
	 * @see ViewerManager
	 */	
	public MainContainer(ViewerManager viewerManager){
		this.viewerManager = viewerManager;
		this.initialize();
	}
	
	/**
	 * Funzione che viene chiamata per iniziare le varie varibili
	 */
	private void initialize(){			
		// The layout must exist before the toolbars are created, because each ToolBar constructor
		// adds itself here with a BorderLayout constraint.
		setLayout(new BorderLayout());
		
		imageContainer = new IconPanelContainer(this);
		
		// Tools go on the west edge (vertical), navigation on the north edge and status on the
		// south edge.
		toolToolBar       = new ToolToolBar(this, viewerManager, BorderLayout.WEST, JToolBar.VERTICAL);		
		navigationToolBar = new NavigationToolBar(this, viewerManager, BorderLayout.NORTH, JToolBar.HORIZONTAL);		
		statusToolBar 		= new StatusToolBar(this, viewerManager, BorderLayout.SOUTH, JToolBar.HORIZONTAL);
		
		// The status toolbar is handed to the image container as soon as both exist, so zoom
		// values have a place to be shown.
		imageContainer.setStatusToolBar(statusToolBar);
	}

	/**
	 * Aggiunge un nuovo "pannello" (iconPanel) in ultima posizione	
	 */
	public void addPanel(){
		imageContainer.addPanel(new IconScrollPanel(imageContainer));	
	}

	/** 
	 * Aggiunge una nuova immagine alla navigationtoolbar usata da controller
	 * @param caption nome da visualizzare nella combo
	 */
	public void addImage(String caption){
		navigationToolBar.addImage(caption);			
	}

	/**
	 * forza il tipo di visualizzazione da essere usato sul container delle immagini
	 * @param imageLayout tipo di visualizzazione
	 */		
	public void setImageLayout(int imageLayout){
		imageContainer.setImageLayout(imageLayout);
	}
	
	/**
	 * Setta l'immagine al container principale
	 * @param image l'immagine da utilizzare
	 * @see ImageManager 
	 */
	public void setImage(ImageManager image){
		imageContainer.setImage(image);
	}
	
	/**
	 * Aggiorna l'indice corrente al navigationToolBar
	 * @param current indice da settare
	 */
	public void setCurrent(int current){
		navigationToolBar.setCurrentImage(current);
	}

	/** 
	 * Salva l'immagine nel formato desiderato.
	 */	
	public void save(){
		imageContainer.save();
	}	
	
	/**
	 * Funzione per poter stampare
	 */
	public void printFull(Book bk, PageFormat userPageFormat){
		imageContainer.printFull(bk, userPageFormat);
	}
	
	/**
	 * Setta la modalita del mouse
	 * @param mouseMode modalita del mouse da settare
	 */ 
	public void setMouseMode(int mouseMode){
		imageContainer.setMouseMode(mouseMode);
	}

	/**
	 * Setta la modalita di visualizzazione
	 * @param displayMode modalita di visualizzazione da settare
	 */	
	public void setDisplayMode(int displayMode){
		imageContainer.setDisplayMode(displayMode);
	}
	
	/**
	 * Setta il nuovo incremento da usare sul fattore Zoom
	 * @param zoomIncrement il nuovo valore da settare 
	 */	
	public void setZoomIncrement(int zoomIncrement){
		imageContainer.setZoomIncrement(zoomIncrement);
		// Refreshed here because only the increment changed. The shown zoom is read back from the
		// container.
		statusToolBar.setZoom(imageContainer.getZoom());		
	}
	
	/**
	 * Ingrandisce il livello di Zoom.<br>
	 * In realtäÖ l'incremento viene fatto dalla variabile "zoomIncrement".
	 */
	public void zoomUp(){
		// The status bar is refreshed even when the zoom limit refused the step. In that case it
		// shows the unchanged value.
		imageContainer.zoomUp();
		statusToolBar.setZoom(imageContainer.getZoom());
	}

	/**
	 * Diminuisce il livello di Zoom.<br>
	 * In realtäÖ il decremento viene fatto dalla variabile "zoomIncrement".
	 */
	public void zoomDown(){
		imageContainer.zoomDown();
		statusToolBar.setZoom(imageContainer.getZoom());
	}	

	/**
	 * Ruota l'immagine attuale
	 * @param direction direzione in cui ruotare
	 */ 
	public void rotateBitmap(int direction){
		imageContainer.rotateBitmap(direction);
	}

	/**
	 * Inverte i colori dell'immagine attuale
	 */
	public void invertBitmap(){
		imageContainer.invertBitmap();
	}

	/**
	 * Setta la visibilitÖ del navigation toolBar (La: " Prima - Precedente - Successiva - Ultima")
	 * @see #setNavigationToolBarAutoVisible(boolean)
	 */
	public void setNavigationToolBarVisible(boolean visible){
		navigationToolBar.setVisible(visible);
	}
	
	
	/**
	 * Setta la visibilitÖ del navigation toolBar (La: "Combo")
	 */	
	public void setNavigationToolBarAutoVisible(boolean visible){
		navigationToolBar.setVisibleAuto(visible);		
	}

	/**
	 * Setta la visibilitÖ dell'oggetto toolToolBar
	 * @param visible se settare visibile o non visibile
	 */
	public void setToolToolBarVisible(boolean visible){
		toolToolBar.setVisible(visible);
	}
	
	/**
	 * Attiva il popup
	 * @see IconPanelToolPopupMenu
	 */
	public void setToolPopupMenuEnable(boolean enable){
		imageContainer.setToolPopupMenuEnable(enable);
	}

	/**
	 * Setta la visibibilitÖ del printer
	 * @param visible se settare visibile o non visibile
	 * imposta la visibilitÖ del printer sui bottoni e lo popup
	 */
	public void setPrintVisible(boolean visible){
		// Print visibility is applied to both the toolbar buttons and the popup menu, so the two
		// stay in agreement.
		toolToolBar.setPrintVisible(visible);
		imageContainer.setPrintVisible(visible);
	}
	
	/**
	 * Setta la visibibilitÖ del save
	 * @param visible se settare visibile o non visibile
	 * imposta la visibilitÖ del save sui bottoni e lo popup
	 */
	public void setSaveVisible(boolean visible){
		toolToolBar.setSaveVisible(visible);
		imageContainer.setSaveVisible(visible);		
	}

	/**
	 * Imposta la visibilitÖ della navigationToolBar quando si
	 * va in modalitÖ FullScreen
	 * @param fullScreen
	 * @see FrameContainer
	 */
	public void setFullScreen(boolean fullScreen){
		// Only acts in auto mode. The navigation bar is then shown in full screen and hidden
		// otherwise. In manual mode its visibility is left as it is.
		if (navigationToolBar.isVisibleAuto()){		
			navigationToolBar.setVisible(fullScreen);			
		}
	}

	/**
	 * Imposta la visibilitÖ del tasto dell'fullSizeScreen
	 * @param visible
	 */
	public void setFullScreenVisible(boolean visible) {		
		toolToolBar.setFullScreenVisible(visible);
	}
	
	/**
	 * Cancella tutti i nomi delle immagini (dalla combo)
	 */
	public void clearImgAll() {
		navigationToolBar.clearImgAll();
	}		

}
