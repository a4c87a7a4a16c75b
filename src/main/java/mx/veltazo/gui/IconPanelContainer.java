package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mx.veltazo.gui.toolBar.StatusToolBar;
import mx.veltazo.manager.CursorManager;
import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.ImageManager;
import mx.veltazo.util.SwingWorker;

/** 
 * <H2>Descrizione</H2>
 * La classe <code>IconPanelContainer</code> rappresenta il contenitore 
 * di un'immagine.<br/>
 * All'interno di questo oggetto è possibile rappresentare sia immagini tiled sia monoliche.
 */

public class IconPanelContainer extends JPanel implements ComponentListener {

  private static final long serialVersionUID = -7559710579512974374L;
    
  public static final int IL_HORIZONTAL_TILED = 0;

  public static final int IL_VERTICAL_TILED = 1;

  /**
   *  Componente principale
   */
  private MainContainer mainContainer;

  /**
   *  Aree di scorrimento
   */
  private Vector panelList = null;

  /**
   * Tipologia
   */
  private int imageLayout = IL_HORIZONTAL_TILED;

  /**
   * L'immagine attuale
   */
  private ImageManager image = null;

  /**
   *  Indica il metodo di visualizzazione del bitmap
   */
  private int displayMode = DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW;

  /**
   * Messaggio di caricamento
   */
  private MessagePanel messagePanel = null;

  private int zoom;

  private boolean modZoom = false;

  private StatusToolBar statusToolBar;

  /**
   * Costruttore
   * @param mainContainer
   */
  public IconPanelContainer(MainContainer mainContainer) {

    super();
    // questo oggetto si aggiunge al centro del contenitore principale
    this.mainContainer = mainContainer;
    // The panel places itself in the centre of the main container before its own children are
    // built.
    this.mainContainer.add(this, BorderLayout.CENTER);

    initialize();
  }

  /**
   * Inizializzazione
   */
  private void initialize() {
    
    panelList = new Vector();

    messagePanel = new MessagePanel("Caricamento in corso...");
    add(messagePanel);

    // A null layout is set here, so all panel bounds come from beginRefresh and the BorderLayout
    // constraint used in addPanel has no effect.
    refreshImageLayout();

    addComponentListener(this);

  }

  /**
   * @return Returns the imageLayout.
   */
  public int getImageLayout() {
    return imageLayout;
  }

  /**
   * Aggiorna il layout dell'immagine
   */
  public void refreshImageLayout() {

    // i pannelli vengono posizionati manualmente in beginRefresh()
    setLayout(null);
    
  }

  /**
   * Aggiunge un oggetto pannello
   * @param  iconScrollPanel
   * @return il numero dei pannelli
   */
  public int addPanel(IconScrollPanel iconScrollPanel) {
    
    // The status toolbar must be set before panels are added, or each panel receives a null
    // toolbar.
    iconScrollPanel.setStatusToolBar(statusToolBar);
    
    IconScrollPanelContainer viewPanel = new IconScrollPanelContainer(iconScrollPanel);
    viewPanel.setLayout(new BorderLayout());
    viewPanel.setBorder(BorderFactory.createEmptyBorder());
    viewPanel.add(iconScrollPanel, BorderLayout.CENTER);

    panelList.add(viewPanel);
    add(viewPanel, BorderLayout.CENTER);

    return panelList.size();

  }

  /**
   * 
   * @param n
   * @return il pannello di scorrimento n-esimo
   */
  public IconScrollPanel getPanel(int n) {
    return ((IconScrollPanelContainer) panelList.get(n)).getIconScrollPanel();
  }

  /**
   * 
   * @param i  
   * @return il contenitore del pannello i-esimo
   */
  public IconScrollPanelContainer getScrollPanelContainer(int i) {
    return (IconScrollPanelContainer) panelList.get(i);
  }

  /**
   * Il numero dei panel
   * @return
   */
  public int panelCount() {

    return panelList.size();

  }

  /**
   * @return Returns the image.
   */
  public ImageManager getImage() {
    return image;
  }

  /**
   * @param image  
   *          The image to set.
   */
  public void setImage(final ImageManager image) {

    this.image = image;

    // setStatusToolBar must have run before setImage. The zoom read here is reapplied in doRefresh
    // only if the user has zoomed since the last display mode change.
    zoom = statusToolBar.getZoom();
    
    beginRefresh();

    // doRefresh runs in construct and endRefresh runs in finished, so a panel is shown only after
    // its bitmap has been loaded.
    final SwingWorker myWorker = new SwingWorker() {

      public Object construct() {

        doRefresh();
        return null; // per compatibilità con il ritorno del valore
      }

      public void finished() {
        endRefresh();
      }
    };

    myWorker.start();

  }

  /**
   * Begin aggiornamento della visualizzazione del bitmap
   */
  private void beginRefresh() {

    int left = 0;
    int top = 0;
    int width = 0;
    int height = 0;
    int conta = 0;

    setCursor(CursorManager.defaultMouseCursor(Cursor.WAIT_CURSOR));

    // The loading message is a 200 by 50 box centred in this panel; a width of 600 gives x = (600
    // - 200) / 2 = 200.
    width = getWidth();
    height = getHeight();

    // fornisce il centro del pannello principale
    messagePanel.setPosition((width - 200) / 2,
        (height - 50) / 2, 200, 50);

    messagePanel.setVisible(true);

    for (int i = 0; i < panelCount(); i++) {

      // cancella l'effettivo contesto e ridimensiona il pannello a secondo
      // dell'impostazione del layout
      getPanel(i).setIcon(null);
      getScrollPanelContainer(i).setVisible(false);
      if (i < image.iconCount()) {
        // conta counts the panels that will hold an icon of the new image, so it never exceeds the
        // number of panels.
        conta++;
      }
    }

    // This check keeps the division from running when no panel gets an icon.
    if (conta > 0) {
      if (getImageLayout() == IL_HORIZONTAL_TILED) {
        // The space is split evenly, leaving a 1-pixel gap between panels. A height of 401 with 2
        // icons gives (401 - 2) / 2 = 199, so the panels start at 0 and 200.
        height = (height - conta) / conta;
      }
      if (getImageLayout() == IL_VERTICAL_TILED) {
        width = (width - conta) / conta;
      }
    }

    // ridimensiona il pannello. forza il ricalcolo del layout
    for (int i = 0; i < panelCount(); i++) {

      if (i < image.iconCount()) {

        // ridimensiona IconScrollPanelContainer
        getScrollPanelContainer(i).setBounds(left, top, width, height);
        // ridimensiona il pannello con i nuovi valori
        getScrollPanelContainer(i).getIconScrollPanel().setBounds(left, top, width, height);

        if (getImageLayout() == IL_HORIZONTAL_TILED) {
          top = top + height + 1;
        }
        if (getImageLayout() == IL_VERTICAL_TILED) {
          left = left + width + 1;
        }
      }
    }
  }

  /**
   * Aggiornamento del contesto dell'immagine
   */
  final void doRefresh() {
    
    for (int i = 0; i < panelCount(); i++) {
      
      // Only icons of the current image with a non-empty name are loaded and assigned;
      // setLoad(true) is called before a missing bitmap is loaded.
      if (i < image.iconCount() && !image.getIcon(i).getName().equals("")) {
        
        // Se il bitmap dell'oggetto non è ancora caricato viene caricato ora
        if(image.getIcon(i).getBitmap() == null ) {
          image.setLoad(true);
          image.getIcon(i).loadBitmap();
        }
        
        getPanel(i).setIcon(image.getIcon(i));
        // imposta il corretto metodo di visualizzazione
        getPanel(i).setDisplayMode(displayMode);
        
        // The toolbar zoom is reapplied only when it is positive and zoomUp or zoomDown has run;
        // setDisplayMode clears this.
        if(zoom>0 && modZoom) {
          getPanel(i).setZoom(zoom);
        }
          
      }

    }
  }

  /**
   * Rende effettive le modifiche alla visualizzazione necessarie alla
   * richiesta, ripristinando il cursore predefinito del mouse.
   */
  final void endRefresh() {
    
    messagePanel.setVisible(false);

    for (int i = 0; i < panelCount(); i++) {

      // Panels past the image's icon count are cleared and hidden; panels within it are shown only
      // if their bitmap is loaded.
      if (i < image.iconCount()) {
        if (image.getIcon(i).getBitmap() != null) {
          getPanel(i).setIcon(image.getIcon(i));
          getScrollPanelContainer(i).setVisible(true);
        }
      } else {

        getPanel(i).setIcon(null);
        getScrollPanelContainer(i).setVisible(false);

      }
    }

    // This restores the cursor that beginRefresh set to wait.
    setCursor(CursorManager.defaultMouseCursor(Cursor.DEFAULT_CURSOR));

  }

  /**
   * Aggiorna la visualizzazione del bitmap
   */
  public void refresh() {

    // The finally block guarantees that endRefresh, and with it the cursor reset, runs even if
    // beginRefresh throws.
    try {
      // determina il cambio dei panel
      beginRefresh();
    } finally {
      // assegna il contesto dell'immagine al panel
      endRefresh();
    }

  }

  /**
   * Imposta il tipo di layout del bitmap
   * @param imageLayout
   */
  public void setImageLayout(int imageLayout) {

    this.imageLayout = imageLayout;

    refreshImageLayout();

  }

  /**
   * Modifica la modalità del mouse
   * @param mouseMode
   */
  public void setMouseMode(int mouseMode) {
    
    for (int i = 0; i < panelCount(); i++) {
      getPanel(i).setMouseMode(mouseMode);
    }
  }

  /**
   * Metodi di stampa del singolo oggetto
   * @param bk 
   * @param userPageFormat
   */
  public void printFull(Book bk, PageFormat userPageFormat) {

    for (int i = 0; i < panelCount(); i++) {

      getPanel(i).printPage(bk, userPageFormat);

    }

  }

  /**
   * Metodi di salvataggio del singolo oggetto
   *
   */
  public void save() {
    for (int i = 0; i < panelCount(); i++) {
    
      getPanel(i).save();
    
    }
  }

  /**
   * Questo metodo consente di modificare il modo di visualizzare il bitmap
   * (senza indicare una percentuale di zoom, ma nel modo più pratico per
   * l'utente) su tutti i pannelli.
   * 
   * @param displayMode
   *          The displayMode to set.
   */
  public void setDisplayMode(int displayMode) {

    modZoom = false;
    
    this.displayMode = displayMode;

    for (int i = 0; i < panelCount(); i++) {

      getPanel(i).setDisplayMode(displayMode);

    }

  }
  
  /**
   * Gets the zoom attribute of the IconPanelContainer object
   * 
   * @return                  The zoom value
   */
  public int getZoom() {
    
    // Returns the zoom of the last panel holding an icon of the current image, or 0 when no image
    // has been set.
    int zoom = 0;
    
    for (int i = 0; i < panelCount(); i++) {
      if (image != null && i < image.iconCount()) {
        zoom = getPanel(i).getZoom();
      }
    }
    
    return zoom;
  }

  /**
   * Sets the zoomIncrement attribute of the IconPanelContainer object
   * 
   * @param zoomIncrement  The new zoomIncrement value
   */
  public void setZoomIncrement(int zoomIncrement) {
    
    for (int i = 0; i < panelCount(); i++) {
      getPanel(i).setZoomIncrement(zoomIncrement);
    }
  }

  /**
   * Zoom in
   */
  public void zoomUp() {

    modZoom = true;
    
    for (int i = 0; i < panelCount(); i++) {

      getPanel(i).zoomUp();

    }

  }

  /**
   * Zoom out
   */
  public void zoomDown() {
    modZoom = true;
    
    for (int i = 0; i < panelCount(); i++) {

      getPanel(i).zoomDown();

    }
  }

  /**
   * Rotate bitmap
   *
   * @param    rotationType        a  int
   */
  public void rotateBitmap(int rotationType) {
    for (int i = 0; i < panelCount(); i++) {

      // Only panels holding an icon of the current image are rotated, and an image must have been
      // set.
      if (i < image.iconCount()) {

        getPanel(i).rotateBitmap(rotationType);

      }
    }
  }

  /**
   * Inverte l'immagine
   *
   */
  public void invertBitmap() {

    for (int i = 0; i < panelCount(); i++) {

      if (i < image.iconCount()) {

        getPanel(i).invertBitmap();

      }

    }
  }

  public void setMouseMode() {
  }

  /**
   * @param visible
   */
  public void setPrintVisible(boolean visible) {
    
    for (int i = 0; i < panelCount(); i++) {
      getPanel(i).setPrintVisible(visible);
    }
  }

  /**
   * @param visible
   */
  public void setSaveVisible(boolean visible) {
    
    for (int i = 0; i < panelCount(); i++) {
      getPanel(i).setSaveVisible(visible);
    }
  }

  /**
   * @param enable
   */
  public void setToolPopupMenuEnable(boolean enable) {
    for (int i = 0; i < panelCount(); i++) {
      getPanel(i).setToolPopupMenuEnable(enable);
    }
  }

  /**
   * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
   */
  public void componentResized(ComponentEvent event) {
    // Resizes before any image has been set are ignored, because refresh reads the image's icon
    // count.
    if (getImage() != null) {
  
      refresh();
    }
    
  }

  /**
   * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
   */
  public void componentMoved(ComponentEvent event) {
  }

  /**
   * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
   */
  public void componentShown(ComponentEvent event) {
  }

  /**
   * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
   */
  public void componentHidden(ComponentEvent event) {
  }
  
  /**
   * @param statusToolBar
   */
  public void setStatusToolBar(StatusToolBar statusToolBar) {
    this.statusToolBar = statusToolBar;
  }

  /**
   * @param modZoom
   */
  public void setModZoom(boolean modZoom) {
    this.modZoom = modZoom;
  }
}
