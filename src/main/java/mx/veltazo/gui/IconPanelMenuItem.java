package mx.veltazo.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Gestisce un singolo item del menu popup caratteristico di ogni
 * contenitore icona.
 */
public class IconPanelMenuItem extends JMenuItem implements ActionListener {

  private static final long serialVersionUID = -8812013271910564477L;

  /**
   * Menu popup
   */
  private IconPanelPopupMenu iconPanelPopupMenu = null;

  /**
   * Costruttore
   * @param iconPanelPopupMenu
   * @param itemText
   */
  public IconPanelMenuItem(IconPanelPopupMenu iconPanelPopupMenu, String itemText) {

    super(itemText);
    this.iconPanelPopupMenu = iconPanelPopupMenu;
    initialize();
  }

  /**
   * Inizializzazione della classe
   */
  private void initialize() {
    addActionListener(this);

  }

  /**
   * Crea un item del menu con testo, icona, comando e suggerimento
   * @param iconPanelPopupMenu  
   * @param itemText
   * @param imageName
   * @param actionCommand 
   * @param toolTipText
   * @return l'item creato
   */
  public static IconPanelMenuItem makeItem(IconPanelPopupMenu iconPanelPopupMenu, String itemText,
      String imageName, String actionCommand, String toolTipText) {

    IconPanelMenuItem item = new IconPanelMenuItem(iconPanelPopupMenu, itemText);

    // The path is relative to this class's package, so an image name x resolves to icon/x.gif next
    // to this class.
    String imgLocation = new StringBuffer("icon/").append(imageName).append(".gif").toString();

    URL imageURL = IconPanelMenuItem.class.getResource(imgLocation);

    item.setActionCommand(actionCommand);
    item.setToolTipText(toolTipText);

    // A missing image leaves the item with text only.
    if (imageURL != null) {
      item.setIcon(new ImageIcon(imageURL, itemText));
    }
    return item;
  }

  /**
   * Gestione dell'evento
   *
   * @param    evento              a  ActionEvent
   */
  public void actionPerformed(ActionEvent evento) {
    // ritorna l'evento al contenitore
    iconPanelPopupMenu.actionPerformed(evento);
  }
}
