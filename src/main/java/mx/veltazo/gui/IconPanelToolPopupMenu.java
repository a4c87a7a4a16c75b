/*
 * Builds the right-click menu of image tools and turns each chosen entry into a call on the shared
 * iconLabel. initialize appends the entries in six groups split by five separators, giving each
 * one of the command constants below. actionPerformed reads the command back from the event and
 * picks the matching iconLabel action. The setPrintVisible and setSaveVisible toggles use the
 * stored item fields, so they need initialize to have run first.
 */
package mx.veltazo.gui;

import java.awt.event.ActionEvent;

import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.IconManager;

/**
 * E' il popup personalizzabile del componente IconLabel
 * @see IconLabel
 * 
 */
public class IconPanelToolPopupMenu extends IconPanelPopupMenu {
	private static final long serialVersionUID = 3081916540218336255L;
	
	/**
	 * The command strings link each menu item to its test in actionPerformed, so an item and its
	 * test must use the same constant. They must also stay distinct from one another.
	 */
	private static final String SAVEAS = "saveas";
	private static final String PRINT = "print";	
    private static final String FITWINDOW = "fitwindow";
    private static final String FITHORIZONTAL = "fithorizontal";
    private static final String FITVERTICAL = "fitvertical";   
    private static final String ACTUALSIZE = "actualsize";
    private static final String ZOOMPLUS = "zoomplus";    
    private static final String ZOOMMINUS = "zoomminus";
    private static final String INVERT = "invert";    
    private static final String ROTATESX = "rotatesx";
    private static final String ROTATEDX = "rotatedx";
    private static final String SHOWINFO = "showinfo";
	
    /**
     * Only itemPrint and itemSave are read again, by the visibility setters; the other fields just
     * keep each created entry.
     */
    private IconPanelMenuItem itemSave;
    private IconPanelMenuItem itemPrint;
    private IconPanelMenuItem itemFitWindow;
    private IconPanelMenuItem itemFitHorizontal;    
    private IconPanelMenuItem itemFitVertical;
    private IconPanelMenuItem itemActualSize;    
    private IconPanelMenuItem itemInvert;    
    private IconPanelMenuItem itemRotateSx;
    private IconPanelMenuItem itemRotateDx;    
    private IconPanelMenuItem itemZoomPlus;
    private IconPanelMenuItem itemZoomMinus;    
    private IconPanelMenuItem itemShowInfo;	    
	    
	public IconPanelToolPopupMenu(IconLabel iconLabel) {
		super(iconLabel);
	}
	
	/**
	 * Calls the base setup first, then appends the entries in the order they are shown.
	 */
	protected void initialize() {
		super.initialize();

		itemSave        = IconPanelMenuItem.makeItem(this, "Salva", "btn_Save", SAVEAS, "S");
		add(itemSave);		
		itemPrint       = IconPanelMenuItem.makeItem(this, "Stampa", "btn_Printer", PRINT, "P");
		add(itemPrint);		
		
		addSeparator();
				
		itemFitWindow       = IconPanelMenuItem.makeItem(this, "Adatta alla finestra", "btn_Winscale", FITWINDOW, "W");
		add(itemFitWindow);
		itemFitHorizontal   = IconPanelMenuItem.makeItem(this, "Adatta Orizzontale", "btn_Horscale", FITHORIZONTAL, "H");
		add(itemFitHorizontal);		
		itemFitVertical     = IconPanelMenuItem.makeItem(this, "Adatta Verticale", "btn_Verscale", FITVERTICAL, "V");
		add(itemFitVertical);		
		itemActualSize      = IconPanelMenuItem.makeItem(this, "Dimensioni reali", "btn_1to1", ACTUALSIZE, "A");
		add(itemActualSize);				
		
		addSeparator();		
		
		itemInvert          = IconPanelMenuItem.makeItem(this, "Inverti", "btn_Invert", INVERT, "I");
		add(itemInvert);		
		
		addSeparator();		
		
		// The clockwise entry is added before the counter-clockwise one, even though the fields
		// are declared in the other order.
		itemRotateDx        = IconPanelMenuItem.makeItem(this, "Routa in senso orario", "btn_RotationDX", ROTATEDX, "DX");
		add(itemRotateDx);				
		itemRotateSx        = IconPanelMenuItem.makeItem(this, "Routa in senso antiorario", "btn_RotationSX", ROTATESX, "SX");
		add(itemRotateSx);				
		
		addSeparator();				
		
		itemZoomPlus       = IconPanelMenuItem.makeItem(this, "Maggior dettaglio", "btn_Zoomplus", ZOOMPLUS, "+");
		add(itemZoomPlus);				
		itemZoomMinus      = IconPanelMenuItem.makeItem(this, "Minor dettaglio", "btn_Zoomminus", ZOOMMINUS, "-");
		add(itemZoomMinus);		
		
		addSeparator();				
		
		itemShowInfo      = IconPanelMenuItem.makeItem(this, "Info sull'immagine", "", SHOWINFO, "?");
		add(itemShowInfo);		
	}

	/**
	 * This setter is public, while setSaveVisible is package-private. Each one hides its item
	 * without removing it, and each would throw NullPointerException if initialize had not yet set
	 * the field.
	 */
	public void setPrintVisible(boolean visible) {
		itemPrint.setVisible(visible);
	}

	void setSaveVisible(boolean visible) {
		itemSave.setVisible(visible);
	}

	/**
	 * The tests are independent ifs, not else-if. Since the commands are distinct, at most one of
	 * them matches.
	 */
	public void actionPerformed(ActionEvent e) {
		// Each test calls equals on the constant, so a null command matches nothing and the method
		// just returns.
		String cmd = e.getActionCommand();
		if (SAVEAS.equals(cmd)) iconLabel.save();
		if (PRINT.equals(cmd)) iconLabel.printFull();
  		// The four fit entries only choose a display mode, and the iconLabel decides how it is
  		// applied. Zoom plus and minus instead step the zoom through zoomUp and zoomDown.
  		if (FITWINDOW.equals(cmd)) iconLabel.setDisplayMode( DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW );
		if (FITHORIZONTAL.equals(cmd)) iconLabel.setDisplayMode( DisplayIconManager.IM_DISPLAY_FIT_TO_WIDTH );
		if (FITVERTICAL.equals(cmd)) iconLabel.setDisplayMode( DisplayIconManager.IM_DISPLAY_FIT_TO_HEIGHT );
		if (ACTUALSIZE.equals(cmd)) iconLabel.setDisplayMode( DisplayIconManager.IM_DISPLAY_ACTUAL_SIZE );
		if (INVERT.equals(cmd)) iconLabel.invertBitmap();
		// The left-named command maps to BR_UNCLOCKWISE and the right-named one to BR_CLOCKWISE.
		if (ROTATESX.equals(cmd)) iconLabel.rotateBitmap( IconManager.BR_UNCLOCKWISE );
		if (ROTATEDX.equals(cmd)) iconLabel.rotateBitmap( IconManager.BR_CLOCKWISE );
		if (ZOOMPLUS.equals(cmd)) iconLabel.zoomUp();
		if (ZOOMMINUS.equals(cmd)) iconLabel.zoomDown();
		if (SHOWINFO.equals(cmd)) iconLabel.showInfo();		
	}


}
