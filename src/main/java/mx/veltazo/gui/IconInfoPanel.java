package mx.veltazo.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import mx.veltazo.manager.IconManager;

/** 
 * <H2>Descrizione</H2>
 * La classe <code>IconInfoPanel</code> mostra le informazioni generali
 * sull'immagine, quali dimiensioni e nome.
 */

public class IconInfoPanel extends JPanel {

  private static final long serialVersionUID = -4616279839826283363L;

  /**
   * Icona di riferimento
   */
  private IconManager icon = null;
  
  private static final int LARGHEZZA  = 85;
  private static final int HEIGHTGAP  = 5;
  private static final int WIDTHGAP   = 5;
  private static final int ROWHEIGHT  = 20;

  /**
   * Costruttore
   * @param icon  l'icona di cui mostrare le informazioni
   */
  public IconInfoPanel(IconManager icon) {
    
    super();
    // The icon must be set before initialize, which reads the file name, width, height and colour
    // type from it; a null icon fails there.
    setIcon(icon);
    initialize();
  }
  
  /**
   * Inizializzazione
   */
  public void initialize() {
    
    int row = 0; 
    // Lay our components out according to a row-column model.
    SpringLayout layout = new SpringLayout();

    // Apply this layout to our Container.
    setLayout(layout);

    // Add the controls.
    // ==================
    // Column 1: The labels.
    // ---------------------
    
    JLabel fileNameTitle = new JLabel("Nome del file:");
    fileNameTitle.setHorizontalAlignment(SwingConstants.RIGHT); 
    // Every title label gets the same fixed width of 85, so the value column starts at one x
    // position: 5 + 85 + 5 = 95.
    setPreferredWidth(fileNameTitle, LARGHEZZA);

    JLabel fileName = new JLabel(getIcon().getFileName()); 
    fileName.setHorizontalAlignment(SwingConstants.LEFT);

    // Width.
    JLabel widthTitle = new JLabel("Larghezza:"); 
    widthTitle.setHorizontalAlignment(SwingConstants.RIGHT); 
    setPreferredWidth(widthTitle, LARGHEZZA);

    // Width and height are shown as plain decimal numbers taken from the icon's integer size.
    JLabel width = new JLabel(Integer.toString(getIcon().getWidth())); 
    width.setHorizontalAlignment(SwingConstants.LEFT);

    // Height.
    JLabel heightTitle = new JLabel("Altezza:"); 
    heightTitle.setHorizontalAlignment(SwingConstants.RIGHT); 
    setPreferredWidth(heightTitle, LARGHEZZA);

    JLabel height = new JLabel(Integer.toString(getIcon().getHeight())); 
    height.setHorizontalAlignment(SwingConstants.LEFT);

    // Colors.
    JLabel colorTitle = new JLabel("Colori:"); 
    colorTitle.setHorizontalAlignment(SwingConstants.RIGHT); 
    setPreferredWidth(colorTitle, LARGHEZZA);

    JLabel color = new JLabel(getIcon().getColorType()); 
    color.setHorizontalAlignment(SwingConstants.LEFT);

    // Layout the labels in a row-column framework.
    add(fileNameTitle);
    // Rows are placed at a fixed offset from the panel top: row 0 at 5, row 1 at 25, row 2 at 45
    // and row 3 at 65. Each value aligns its top with its title.
    layout.putConstraint(SpringLayout.NORTH, fileNameTitle, HEIGHTGAP + row * ROWHEIGHT, SpringLayout.NORTH, this);
    layout.putConstraint(SpringLayout.WEST, fileNameTitle, WIDTHGAP, SpringLayout.WEST, this);
    add(fileName);
    layout.putConstraint(SpringLayout.NORTH, fileName, 0, SpringLayout.NORTH, fileNameTitle);
    layout.putConstraint(SpringLayout.WEST, fileName, WIDTHGAP, SpringLayout.EAST, fileNameTitle);
    row++;

    add(widthTitle);
    layout.putConstraint(SpringLayout.NORTH, widthTitle, HEIGHTGAP + row * ROWHEIGHT, SpringLayout.NORTH, this);
    layout.putConstraint(SpringLayout.WEST, widthTitle, WIDTHGAP, SpringLayout.WEST, this);
    add(width);
    layout.putConstraint(SpringLayout.NORTH, width, 0, SpringLayout.NORTH, widthTitle);
    layout.putConstraint(SpringLayout.WEST, width, WIDTHGAP, SpringLayout.EAST, widthTitle);
    row++;

    add(heightTitle);
    layout.putConstraint(SpringLayout.NORTH, heightTitle, HEIGHTGAP + row * ROWHEIGHT, SpringLayout.NORTH, this);
    layout.putConstraint(SpringLayout.WEST, heightTitle, WIDTHGAP, SpringLayout.WEST, this);
    add(height);
    layout.putConstraint(SpringLayout.NORTH, height, 0, SpringLayout.NORTH, heightTitle);
    layout.putConstraint(SpringLayout.WEST, height, WIDTHGAP, SpringLayout.EAST, heightTitle);
    row++;

    add(colorTitle);
    layout.putConstraint(SpringLayout.NORTH, colorTitle, HEIGHTGAP + row * ROWHEIGHT, SpringLayout.NORTH, this);
    layout.putConstraint(SpringLayout.WEST, colorTitle, WIDTHGAP, SpringLayout.WEST, this);
    add(color);
    layout.putConstraint(SpringLayout.NORTH, color, 0, SpringLayout.NORTH, colorTitle);
    layout.putConstraint(SpringLayout.WEST, color, WIDTHGAP, SpringLayout.EAST, colorTitle);

    // Set the size of this Container based on the size of its constituent
    // components.
    setPreferredSize(computeMaxSize());
  }

  public IconManager getIcon() {
    return icon;
  }

  public void setIcon(IconManager icon) {
    this.icon = icon;
  }

  /**
   * Set the preferred width of the component, maintaining the component's
   * preferred y dimension.
   * 
   * @param component  
   * @param preferredWidth 
   */
  private void setPreferredWidth(JComponent component, int preferredWidth) {
    
    // Only the width is overridden; the height stays the one the label reports for its text.
    Dimension d = component.getPreferredSize();
    d.width = preferredWidth;
    component.setPreferredSize(d);
  }

  /**
   * @return la dimensione minima che contiene tutti i componenti
   */
  private Dimension computeMaxSize() {
    
    // This works only while the layout is the SpringLayout set in initialize. The size is the
    // furthest east and south edge of any child, plus a margin of 10.
    Spring spring = null;
    // Traverse the SpringLayout and determine the Container's minimum size.
    Dimension d = new Dimension(0, 0);
    // Cast the container's LayoutManager to a SpringLayout (caution: will
    // break if the LayoutManager were changed at runtime!)
    SpringLayout layout = (SpringLayout) getLayout();

    // For every component...
    for (int i = 0; i < getComponentCount(); ++i) {

      Component c = getComponent(i);

      // ... get its East and South Springs
      spring = layout.getConstraint(SpringLayout.EAST, c);
      // For example, a value label whose east edge is at 95 + 60 = 155 gives a preferred width of
      // 165.
      d.width = Math.max(d.width, spring.getValue());
      spring = layout.getConstraint(SpringLayout.SOUTH, c);
      d.height = Math.max(d.height, spring.getValue());
    }
    // Add a fixed margin to the container size.
    d.width += 10;
    d.height += 10;
    return d;
  }
}
