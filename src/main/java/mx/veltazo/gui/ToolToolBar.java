/*
 * Builds the viewer's tool toolbar with buttons for saving, printing, fitting, inverting,
 * rotating, zooming and maximising, and turns their action commands into ViewerManager calls. Each
 * button is created with this toolbar as its owner, so its clicks come back to actionPerformed,
 * which matches the command string against the constants. Plain buttons start one-off viewer
 * actions. The print-selection and zoom-rectangle toggles together choose the mouse mode. The
 * set...Visible methods show or hide the save, print and maximise buttons.
 */
package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.IconManager;
import mx.veltazo.manager.ViewerManager;

public class ToolToolBar extends ToolBar {
	private static final long serialVersionUID = -4259934482258639755L;

	/**
	 * Action command strings. Each is set on one button by makeButton and compared in
	 * actionPerformed, so the two uses must stay identical.
	 */
	private static final String SAVEAS         = "saveas";
	private static final String PRINT          = "print";
	private static final String PRINTSEL       = "printsel";
	private static final String FITWINDOW      = "fitwindow";
	private static final String FITHORIZONTAL  = "fithorizontal";
	private static final String FITVERTICAL    = "fitvertical";
	private static final String ACTUALSIZE     = "actualsize";
	private static final String ZOOMPLUS       = "zoomplus";
	private static final String ZOOMMINUS      = "zoomminus";
	private static final String ZOOMRECT       = "zoomrect";
	private static final String INVERT         = "invert";
	private static final String ROTATESX       = "rotatesx";
	private static final String ROTATEDX       = "rotatedx";
	private static final String CUSTOMFUNC     = "customfunc";

	/**
	 * Kept as fields because actionPerformed reads the two mode toggles' selected state, and the
	 * set...Visible methods change the save, print and custom buttons.
	 */
	private ToolBarButton       buttonSave;
	private ToolBarButton       buttonPrint;
	private ToolBarToggleButton buttonPrintSel;
	private ToolBarButton       buttonFitWindow;
	private ToolBarButton       buttonFitHorizontal;
	private ToolBarButton       buttonFitVertical;
	private ToolBarButton       buttonActualSize;
	private ToolBarToggleButton buttonInvert;
	private ToolBarButton       buttonRotateSx;
	private ToolBarButton       buttonRotateDx;
	private ToolBarButton       buttonZoomPlus;
	private ToolBarButton       buttonZoomMinus;
	private ToolBarToggleButton buttonZoomRect;
    private ToolBarButton       buttonCustom;
	
	public ToolToolBar(MainContainer mainContainer, 
			ViewerManager viewerManager,
			String constraints,
			int orientation) {
		super (mainContainer, viewerManager, constraints, orientation);
	}

	/**
	 * super.initialize() runs before any button is added to the inherited toolBar. Buttons are
	 * added in display order, with separators grouping file, scale, invert, rotate,
	 * zoom-rectangle, zoom-step and custom controls.
	 */
	protected void  initialize() { 
	  	super.initialize();
	  	toolBar.setName("Strumenti");
		
		// Save As Button
        buttonSave = ToolBarButton.makeButton(
        		this,
        		"btn_Save",
        		SAVEAS, 
        		"Salva con nome...", 
        		"Salva");          
        toolBar.add(buttonSave);
     
        // Print Buttons
        buttonPrint = ToolBarButton.makeButton(
        		this, 
        		"btn_Printer", 
        		PRINT, 
        		"Stampa", 
        		"Stampa");          
        toolBar.add(buttonPrint);
        
        // A toggle rather than a plain button, because its selected state helps choose the mouse
        // mode in actionPerformed.
        buttonPrintSel = ToolBarToggleButton.makeButton(
        		this, 
                "btn_Print_Selection", 
                PRINTSEL,
                "Seleziona e stampa", 
                "Seleziona e stampa");          
        toolBar.add(buttonPrintSel);
		
		// Separator
		toolBar.addSeparator();     
        
        // Scale Buttons
		buttonFitWindow = ToolBarButton.makeButton(
				this,
                "btn_Winscale", 
                FITWINDOW,
                "Adatta alla finestra", 
                "Adatta alla finestra");
		toolBar.add(buttonFitWindow);

		buttonFitHorizontal = ToolBarButton.makeButton(
				this,
				"btn_Horscale", 
				FITHORIZONTAL, 
				"Adatta orizzontale", 
				"Adatta orizzontale");
        toolBar.add(buttonFitHorizontal);

		buttonFitVertical = ToolBarButton.makeButton(
				this,
				"btn_Verscale", 
				FITVERTICAL, 
				"Adatta Verticale", 
				"Adatta verticale");
        toolBar.add(buttonFitVertical);
        
		buttonActualSize = ToolBarButton.makeButton(
				this,
                "btn_1to1", 
                ACTUALSIZE,
                "Dimensioni reali", 
                "Dimensioni reali");
		toolBar.add(buttonActualSize);
       
		// Separator
		toolBar.addSeparator(); 
		
		// Invert Button
        buttonInvert = ToolBarToggleButton.makeButton(
        		this,                      
        		"btn_Invert", 
        		INVERT,
        		"Inverti", 
        		"Inverti");          
        toolBar.add(buttonInvert);
     
        // Separator
        toolBar.addSeparator();     
        
		// Rotate Buttons
        buttonRotateDx = ToolBarButton.makeButton(
        		this,
        		"btn_RotationDX", 
        		ROTATEDX, 
        		"Ruota 90\u00b0 a destra", 
        		"Ruota 90\u00b0 a destra");
        toolBar.add(buttonRotateDx);
        
        buttonRotateSx = ToolBarButton.makeButton(
        		this,
        		"btn_RotationSX",
        		ROTATESX, 
        		"Ruota 90\u00b0 a sinistra", 
        		"Ruota 90\u00b0 a sinistra");
        toolBar.add(buttonRotateSx);
        
        // Separator
		toolBar.addSeparator(); 
		
		// Zoom Area Button
        buttonZoomRect = ToolBarToggleButton.makeButton(
        		this,
        		"btn_Rectangle",
        		ZOOMRECT, 
        		"Ingrandisci selezione", 
        		"Ingrandisci selezione");
        toolBar.add(buttonZoomRect);
 
        // Separator
		toolBar.addSeparator(); 
		
		// Zoom Plus Minus Buttons
        buttonZoomPlus = ToolBarButton.makeButton(
        		this,
        		"btn_Zoomplus", 
                ZOOMPLUS,
                "Maggior dettaglio", 
                "Maggior dettaglio");          
        toolBar.add(buttonZoomPlus);
        
        buttonZoomMinus = ToolBarButton.makeButton(
        		this,
        		"btn_Zoomminus", 
        		ZOOMMINUS, 
        		"Minor dettaglio", 
        		"Minor dettaglio");
        toolBar.add(buttonZoomMinus);

		// Separator
        toolBar.addSeparator();   
        
        // Custom Buttons
        buttonCustom = ToolBarButton.makeButton(
        		this,
        		"btn_InOut",
        		CUSTOMFUNC,
        		"Massimizza/minimizza",
        		"Massimizza/minimizza");
        toolBar.add(buttonCustom); 
        
		add(toolBar, BorderLayout.CENTER);
	}
	
	/**
	 * Each command gets its own if rather than else-if. The constants are all different, so at
	 * most one branch runs per event. The constant is the receiver of equals, so a null command
	 * matches nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (SAVEAS.equals(cmd)) viewerManager.save();
		if (PRINT.equals(cmd)) viewerManager.printFull();
		if (PRINTSEL.equals(cmd)) {
			// Print selection and zoom rectangle share one mouse mode and can both be selected.
			// The last one pressed wins. Releasing one falls back to the other if it is still
			// selected, otherwise to panning. Example: zoom on, print on gives print selection;
			// print off then gives zoom rectangle.
			if (buttonPrintSel.isSelected()) { 
				viewerManager.setMouseMode(IconLabel.MM_PRINTSELECT);
			} else {
				if (buttonZoomRect.isSelected()) { 
					viewerManager.setMouseMode(IconLabel.MM_SELECT);
				} else {
					viewerManager.setMouseMode(IconLabel.MM_PAN);
				}
			}
		}
		// The four fit and size commands each set one display mode. They are plain buttons, so
		// none stays pressed to show the current mode.
		if (FITWINDOW.equals(cmd)) { 
			viewerManager.setDisplayMode(DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW);
		}
		if (FITHORIZONTAL.equals(cmd)) {
			viewerManager.setDisplayMode(DisplayIconManager.IM_DISPLAY_FIT_TO_WIDTH);
		}
		if (FITVERTICAL.equals(cmd)) {
			viewerManager.setDisplayMode(DisplayIconManager.IM_DISPLAY_FIT_TO_HEIGHT);
		}
		if (ACTUALSIZE.equals(cmd)) {
			viewerManager.setDisplayMode(DisplayIconManager.IM_DISPLAY_ACTUAL_SIZE);
		}
		if (INVERT.equals(cmd)) viewerManager.invertBitmap();
		if (ROTATESX.equals(cmd)) viewerManager.rotateBitmap(IconManager.BR_UNCLOCKWISE);
		if (ROTATEDX.equals(cmd)) viewerManager.rotateBitmap(IconManager.BR_CLOCKWISE);
		// Mirrors the print-selection branch with the roles swapped. Example: with print selection
		// on, pressing zoom rectangle gives select mode. Releasing zoom rectangle goes back to
		// print-select, and with neither toggle selected the mode is pan.
		if (ZOOMRECT.equals(cmd)) {
			if (buttonZoomRect.isSelected()) { 
				viewerManager.setMouseMode(IconLabel.MM_SELECT);
			} else {
				if (buttonPrintSel.isSelected()) { 
					viewerManager.setMouseMode(IconLabel.MM_PRINTSELECT);
				} else {
					viewerManager.setMouseMode(IconLabel.MM_PAN);
				}
			}
		}
		if (ZOOMPLUS.equals(cmd)) viewerManager.zoomUp();
		if (ZOOMMINUS.equals(cmd)) viewerManager.zoomDown();
		if (CUSTOMFUNC.equals(cmd)) viewerManager.toggleFrame();
	}
	
	/**
	 * Hides or shows both print buttons together. These buttons are created in initialize, so the
	 * set...Visible methods need it to have run first.
	 */
	public void setPrintVisible(boolean value) {
		buttonPrint.setVisible(value);
		buttonPrintSel.setVisible(value);
	}
	
	public void setSaveVisible(boolean value) {
		buttonSave.setVisible(value);
	}
	
	public void setFullScreenVisible(boolean value) {
		buttonCustom.setVisible(value);
	}
}
