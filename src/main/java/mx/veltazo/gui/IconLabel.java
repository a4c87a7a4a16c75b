package mx.veltazo.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.PanManager;
import mx.veltazo.manager.Pannable;
import mx.veltazo.manager.Selectable;
import mx.veltazo.manager.SelectionManager;

/** 
 * <H2>Descrizione</H2>
 * La classe <code>IconLabel</code> contiene la componente che che visualizza il bitmap
 * attraverso un'icona.<br/>
 * Questo oggetto è inserito all'interno del componente <code>IconScrollPanel</code>,
 * al quale delega lo scorrimento, lo zoom e le trasformazioni del bitmap.
 */
public class IconLabel extends JLabel implements Pannable, Selectable {

  private static final long serialVersionUID = -5572637017723579881L;

  /**
   *  Modalita' di scroll Costanti
   */
  public static final int MM_PAN = 0;

  /**
   *  Modalita' di selezione Costanti
   */
  public static final int MM_SELECT = 1;

  /**
   *  Modalita' di selezione Costanti
   */
  public static final int MM_PRINTSELECT = 2;

  /**
   *  Zoom minimo
   */
  public static final int MINZOOM = 5;

  /**
   * Zoom massimo
   */
  public static final int MAXZOOM = 5000;

  /**
   * Contenitore dell'icona nella barra di scroll
   */
  private IconScrollPanel iconScrollPanel = null;

  /**
   * Icona visualizzata
   */
  private DisplayIconManager labelIcon = null;

  /**
   * Gestore del trascinamento
   */
  private PanManager panManager = null;

  /**
   * Gestore dei rettangoli di selezione
   */
  private SelectionManager selectionManager = null;

  /**
   * Menu popup
   */
  private IconPanelToolPopupMenu iconPanelToolPopupMenu = null;

  /**
   * Modalità del mouse
   */
  private int mouseMode = MM_PAN;

  /**
   * Area selezionata
   */
  private Rectangle paintRect = null;

  /**
   * Scrolling richiesto in conseguenza di un cambiamento di zoom.
   * 
   * La richiesta viene eseguita nel metodo <code>paint</code>;
   * -1 indica che non c'è alcuna richiesta in sospeso.
   */
  private int requestScrollX = -1;

  /**
   * Both request coordinates must be 0 or more for paint to scroll; -1 in either means nothing is
   * pending.
   */
  private int requestScrollY = -1;

  /**
   * Costruttore
   * 
   * @param iconScrollPanel  il pannello di scorrimento che contiene l'etichetta
   */
  public IconLabel(IconScrollPanel iconScrollPanel) {
    
    super();
    this.iconScrollPanel = iconScrollPanel;

    // Both managers are created before initialize, which activates panning as the starting mouse
    // mode.
    panManager = new PanManager(this);
    selectionManager = new SelectionManager(this);

    iconPanelToolPopupMenu = new IconPanelToolPopupMenu(this);

    initialize();
  }
  
  /**
   * Inizializzazione
   */
  protected void initialize() {

    requestScrollX = -1;
    requestScrollY = -1;

    // inizialmente l'icona è centrata
    setHorizontalAlignment(CENTER);
    // inizialmente è attivo lo scrolling del panel
    panManager.activate();
  }

  /**
   * @param icon
   */
  public void setIcon(DisplayIconManager icon) {
    
    // memorizza l'icona visualizzata
    labelIcon = icon;

    super.setIcon(icon);
  }

  /**
   * @return l'icona visualizzata
   */
  public Icon getIcon() {
    
    return labelIcon;
  }

  /**
   * @return il rettangolo occupato dall'immagine
   */
  private Rectangle getIconRect() {
    
    return labelIcon.getImageRect();
  }

  /**
   * @return la modalità del mouse
   */
  public int getMouseMode() {
    
    return mouseMode;
  }

  /**
   * @param mouseMode
   */
  public void setMouseMode(int mouseMode) {
    
    // The manager of the old mode is deactivated before the mode changes, then the manager of the
    // new mode is activated. Select and print select share the same selection manager.
    if (getMouseMode() == MM_PAN) {
      panManager.deActivate();
    }
    if (getMouseMode() == MM_SELECT) {
      selectionManager.deActivate();
    }
    if (getMouseMode() == MM_PRINTSELECT) {
      selectionManager.deActivate();
    }

    this.mouseMode = mouseMode;

    if (getMouseMode() == MM_PAN) {
      panManager.activate();
    }
    if (getMouseMode() == MM_SELECT) {
      selectionManager.activate();
    }
    if (getMouseMode() == MM_PRINTSELECT) {
      selectionManager.activate();
    }
  }

  /**
   * @param enable
   */
  public void setToolPopupMenuEnable(boolean enable) {
    
    // con questo metodo è possibile abilitare o meno
    // il menu di scorciatoie relative al panel
    iconPanelToolPopupMenu.setActive(enable);
  }

  /**
   * @param visible
   */
  public void setPrintVisible(boolean visible) {
    
    iconPanelToolPopupMenu.setPrintVisible(visible);
  }

  /**
   * @param visible
   */
  public void setSaveVisible(boolean visible) {
    
    iconPanelToolPopupMenu.setSaveVisible(visible);
  }

  /**
   * @param displayMode
   */
  public void setDisplayMode(int displayMode) {
    
    iconScrollPanel.setDisplayMode(displayMode);
  }

  public void save() {
    // metodo di richiamo dell'oggetto IconScrollPane associato a questo View panel
    iconScrollPanel.save();
  }

  public void printFull() {
    
    iconScrollPanel.printPage();
  }

  /**
   * Metodi di richiamo dell'oggetto IconScrollPane associato a questo View panel
   */
  public void zoomUp() {
    iconScrollPanel.zoomUp();
  }

  public void zoomDown() {
    iconScrollPanel.zoomDown();
  }

  /**
   * @param rotationType
   */
  public void rotateBitmap(int rotationType) {
    iconScrollPanel.rotateBitmap(rotationType);
  }

  public void invertBitmap() {
    iconScrollPanel.invertBitmap();
  }

  void showInfo() {
    iconScrollPanel.showInfo();
  }

  /**
   * @param deltaX
   * @param deltaY
   */
  public void scrollImage(int deltaX, int deltaY) {
    // metodo di richiamo dell'oggetto IconScrollPane associato a questo View panel
    iconScrollPanel.scrollPanel(deltaX, deltaY);
  }

  /**
   * @param point
   * @return true se il punto cade all'interno dell'immagine
   */
  public boolean isInImageRect(Point point) {

    return getIconRect().contains(point);
  }

  /**
   * @param rect
   */
  public void beginSelection(Rectangle rect) {
  }

  /**
   * @param rect
   */
  public void setSelectionRect(Rectangle rect) {

    paintRect = rect;

  }

  /**
   * @param rect
   */
  public void endSelection(Rectangle rect) {

    // The rectangle passed in is changed in place. In select mode it becomes a zoom plus a
    // deferred scroll. In print select mode it is converted to bitmap coordinates and printed.
    // Without an icon, only a repaint clears the outline.
    int newZoom = 0;
    // cancella l'area evidenziata
    paintRect = null;

    if (getIcon() != null) {
      if (getMouseMode() == MM_SELECT) {
        // calcola il fattore di scala e il punto da visualizzare
        // la coordinate sono dipendenti dal contenitore
        rect.x -= labelIcon.getOriginX();
        // The rectangle is made relative to the image origin before computing the zoom that fits
        // it into the client area.
        rect.y -= labelIcon.getOriginY();

        // calcola il fattore di scala
        newZoom = labelIcon
            .getZoomToRect(rect, iconScrollPanel.getClientWidth(), iconScrollPanel.getClientHeight());

        // se lo zoom ottenuto è inferiore a quello massimo imposto, modifica
        // l'attuale fattore di scala e gestisce se necessario lo scrolling
        if (newZoom < MAXZOOM) {

          // A zoom of MAXZOOM or more is ignored, and in that case no scroll is requested either.
          iconScrollPanel.setZoom(newZoom);
          // il cast a int tronca semplicemente la parte decimale

          requestScrollX = (int) (rect.x * labelIcon.getXScaleFactor());

          // The scroll is deferred to paint so that it runs when the label paints at the new zoom.
          // For example, x 100 with a scale factor of 2.0 gives 200; the cast truncates toward
          // zero.
          requestScrollY = (int) (rect.y * labelIcon.getYScaleFactor());
        }
      }
      if (getMouseMode() == MM_PRINTSELECT) {
        // riporta l'area selezionata alle coordinate del bitmap
        rect.x = (int) ((rect.x - labelIcon.getOriginX()) / labelIcon.getXScaleFactor());
        // This converts screen to bitmap coordinates: with origin 10, x 110 and a scale factor of
        // 2.0, the result is (110 - 10) / 2 = 50.
        rect.y = (int) ((rect.y - labelIcon.getOriginY()) / labelIcon.getYScaleFactor());

        rect.width = (int) (rect.width / labelIcon.getXScaleFactor());
        // Width and height are divided by the scale only, because they are lengths rather than
        // positions.
        rect.height = (int) (rect.height / labelIcon.getYScaleFactor());

        iconScrollPanel.printSelection(rect);
      }
    } else {
      repaint();
    }
  }

  /**
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  public void paint(Graphics g) {
    
    super.paint(g);

    if (paintRect != null) {
      g.setColor(Color.red);
      // The selection outline is drawn over the icon after the label itself has painted.
      g.drawRect(paintRect.x, paintRect.y, paintRect.width, paintRect.height);
    }
    if (requestScrollX >= 0 && requestScrollY >= 0) {
      // richiede il cambiamento nelle barre di scroll
      iconScrollPanel.scrollPanelTo(requestScrollX, requestScrollY);
      // azzera la richiesta di scrolling dal momento che è stata processata
      requestScrollX = -1;
      // Both values are reset so the same scroll is not applied again on the next paint.
      requestScrollY = -1;
    }

  }
}
