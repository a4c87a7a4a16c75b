/*
 * Builds an image viewer applet from the page's applet parameters. init creates a ViewerManager,
 * calls parseParameters to fill the fields, and may bind an automatic navigation toolbar to the
 * page's JavaScript window. It then registers one ImageManager per parsed image, adds the panels,
 * places the manager in the content pane and applies the visibility flags. start may open the
 * manager's frame and selects the starting image. setCurrent and viewImage let the page drive the
 * viewer later, and destroy closes the manager; all of these use the manager that init creates.
 */
package mx.veltazo.applet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JApplet;

import mx.veltazo.gui.IconPanelContainer;
import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.ImageManager;
import mx.veltazo.manager.ViewerManager;
import mx.veltazo.toolBar.ToolBarNavigazioneJavascript;
import mx.veltazo.util.GenPassword;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Applet del visualizzatore di immagini.
 */
public class SftViewerApplet extends JApplet {

	/**
	 * Numero di versione.
	 */
	private static final long serialVersionUID = 8315394329203222885L;

	/**
	 * Manager visualizzatore.
	 */
	private ViewerManager vm = null;

	/**
	 * Formato della visualizzazione.
	 */
	private int imageLayout = IconPanelContainer.IL_VERTICAL_TILED;

	/**
	 * Lista immagini da caricare. Elementi di tipo ImageInfo.
	 */
	private Vector images = null;

	/**
	 * Path da cui caricare le immagini.
	 */
	private String imageDir = "";

	/**
	 * Applet embedded all'html.
	 */
	private boolean isEmbedded = true;

	/**
	 * Numero di panels di cui consta il manager.
	 */
	private int panelCount = 1;

	/**
	 * Modalita' di visualizzazione.
	 */
	private int displayMode = DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW;

	/**
	 * Indice immagine corrente.
	 */
	private int current = -1;

	/**
	 * Visibilita' del pulsante save.
	 */
	private boolean viewSave = false;

	/**
	 * Visibilita' del pulsante print.
	 */
	private boolean viewPrint = false;

	/**
	 * Visibilita' della tool bar navigazione automatica; se true in viewerManager
	 * viene visualizzato l'automatico
	 */
	private boolean viewToolbarNavigationAuto = false;

	/**
	 * Chiamate Javascript per la tool bar di navigazione automatica.
	 * 
	 * @see mx.veltazo.toolBar.ToolBarNavigazioneJavascript
	 */

	private String toolBarNavigationChiamate = "";

	/**
	 * Visibilita' della tool bar navigazione.
	 */
	private boolean viewToolbarNavigation = false;

	/**
	 * Visibilita' della tool bar tool.
	 */
	private boolean viewToolbarTools = false;

	/**
	 * Visibilita' del pulsante full screen.
	 */
	private boolean fullScreenVisual = true;
	/**
	 * Titolo.
	 */
	private String title = "Visualizzatore";

	/**
	 * Init.
	 */

	public void init() {

		// win stays null if the JavaScript bridge lookup throws, and the toolbar is then built
		// with a null window.
		JSObject win = null;
		vm = new ViewerManager();
		// images is null until this call fills it, so the image loop below depends on parsing
		// happening first.
		parseParameters();

		// Set only when TOOLBARNAVIGATION is exactly "Auto"; the toolbar gets the raw
		// TOOLBAR_NAVIGATION_CHIAMATE string and the manager's main container.
		if (this.viewToolbarNavigationAuto) {
			try {
				win = JSObject.getWindow(this);
			} catch (JSException e) {
				e.printStackTrace();
			}
			vm.setNavigationToolBarAutomatic(this.viewToolbarNavigationAuto,
					new ToolBarNavigazioneJavascript(win,
							toolBarNavigationChiamate, vm.getMainContainer()));
		}

		vm.setImageLayout(this.imageLayout);
		vm.setDisplayMode(this.displayMode);

		// Adds images in IMAGE0, IMAGE1, ... order, and every ImageManager shares the same
		// imageDir and the applet's content pane.
		for (int i = 0; i < this.images.size(); i++) {
			ImageInfo immagine = (ImageInfo) this.images.get(i);
			vm.getToolBarNavigazione().addImage(
					new ImageManager(this.imageDir, immagine.getCaption(),
							immagine.getFileName(), immagine.getPassword(),
							immagine.isOtp(), this.getContentPane()));
		}

		// PANELS defaults to 1; zero or a negative value adds no panel.
		for (int i = 0; i < this.panelCount; i++) {
			vm.addPanel();
		}

		Container contentPane = getContentPane();

		vm.setContainer(contentPane, BorderLayout.CENTER);

		vm.setTitle(this.title);
		vm.setSaveVisible(this.viewSave);
		vm.setPrintVisible(this.viewPrint);
		vm.setFullScreenVisible(this.fullScreenVisual);
		vm.setNavigationToolBarVisible(this.viewToolbarNavigation);
		vm.setToolToolBarVisible(this.viewToolbarTools);

	}

	/**
	 * setCurrent indice immagine da visualizzare.
	 */
	public void setCurrent(int current) {
		// The index is kept even when negative, so start can reapply it later; only a non-negative
		// index is forwarded at once.
		this.current = current;

		if (current >= 0)
			vm.getToolBarNavigazione().setCurrent(current);
	}

	/**
	 * Visualizza le immagini indicate.
	 */
	public void viewImage(String fileNames) {
		// fileNames is passed unchanged and paired with the IMAGEDIR path from the parameters.
		vm.viewImage(this.imageDir, fileNames, "", false);
	}

	/**
	 * destroy.
	 */
	public void destroy() {
		// vm is created in init, so this relies on init having run.
		vm.closeMe();
	}

	/**
	 * Start.
	 */
	public void start() {

		// Any EMBED value other than 1 opens the manager's frame, unless it is already open:
		// toggleFrame hides the content pane while the frame shows.
		if (!this.isEmbedded && getContentPane().isVisible())
			vm.toggleFrame();

		// Runs on every start, so the CURRENT parameter or the last setCurrent value is applied
		// again.
		if (this.current >= 0) {
			vm.getToolBarNavigazione().setCurrent(this.current);
		}
	}

	/**
	 * getParameters.
	 */
	protected void parseParameters() {

		int i = 0;
		this.images = new Vector();
		String paramName = new StringBuffer("IMAGE").append(i).toString();
		String paramValue = null;
		ImageInfo image = null;

		// Reading stops at the first missing index: with IMAGE0, IMAGE1 and IMAGE3 set, only two
		// images load and IMAGE3 is ignored.
		while ((paramValue = this.getParameter(paramName)) != null) {
			image = new ImageInfo(paramValue);

			paramName = new StringBuffer("CAPTION").append(i).toString();

			if ((paramValue = this.getParameter(paramName)) != null) {
				image.setCaption(paramValue);
			}

			paramName = new StringBuffer("PASSWORD").append(i).toString();

			// A per-image PASSWORDn wins; otherwise the shared PASSWORD applies, and "OTP" in any
			// case is replaced by a GenPassword value and the image is flagged as one-time.
			if ((paramValue = this.getParameter(paramName)) != null) {
				image.setPassword(paramValue);
			} else {
				paramName = "PASSWORD";

				if ((paramValue = this.getParameter(paramName)) != null) {
					if (paramValue.equalsIgnoreCase("OTP")) {
						// Called once for each image that falls back to the shared OTP setting.
						paramValue = GenPassword.getPassword();
						image.setOtp(true);
					}
					image.setPassword(paramValue);
				}
			}

			images.addElement(image);
			i++;
			paramName = new StringBuffer("IMAGE").append(i).toString();
		}

		// Without IMAGEDIR the prefix is empty, so each IMAGEn value reaches ImageManager exactly
		// as written.
		paramValue = this.getParameter("IMAGEDIR");
		if (paramValue != null) {
			this.imageDir = paramValue;
		} else {
			this.imageDir = "";
		}

		paramName = "TITLE";
		paramValue = this.getParameter(paramName);

		if (paramValue != null)
			this.title = paramValue;

		paramName = "LAYOUT";
		paramValue = this.getParameter(paramName);

		// Integer.parseInt throws NumberFormatException on non-numeric text, and the exception
		// leaves init; the same holds for PANELS, EMBED, CURRENT and DISPLAYMODE.
		if (paramValue != null)
			this.imageLayout = Integer.parseInt(paramValue);

		paramName = "PANELS";
		paramValue = this.getParameter(paramName);

		if (paramValue != null)
			this.panelCount = Integer.parseInt(paramValue);

		paramName = "EMBED";
		paramValue = this.getParameter(paramName);

		if (paramValue != null) {
			// "1" keeps the viewer embedded; any other number, such as 0 or 2, makes start open
			// the frame.
			this.isEmbedded = (Integer.parseInt(paramValue) == 1);
		}

		paramName = "CURRENT";
		paramValue = this.getParameter(paramName);

		if (paramValue != null)
			this.current = Integer.parseInt(paramValue);

		paramName = "DISPLAYMODE";
		paramValue = this.getParameter(paramName);

		if (paramValue != null)
			this.displayMode = Integer.parseInt(paramValue);

		paramName = "BUTTONSAVE";
		paramValue = this.getParameter(paramName);
		if (paramValue != null) {
			// Only the exact string "1" turns a flag on; "true" or "yes" turn it off, and an
			// absent parameter keeps the default.
			this.viewSave = (paramValue.equals("1"));
		}

		paramName = "BUTTONPRINT";
		paramValue = this.getParameter(paramName);
		if (paramValue != null) {
			this.viewPrint = (paramValue.equals("1"));
		}

		paramName = "TOOLBARNAVIGATION";
		paramValue = this.getParameter(paramName);
		if (paramValue != null) {
			// The match is case-sensitive, so "auto" falls into the else branch and hides the
			// navigation toolbar.
			if (paramValue.equals("Auto")) {
				this.viewToolbarNavigation = false;
				this.viewToolbarNavigationAuto = true;
				this.toolBarNavigationChiamate = (this
						.getParameter("TOOLBAR_NAVIGATION_CHIAMATE") != null && !this
						.getParameter("TOOLBAR_NAVIGATION_CHIAMATE").equals("") ? this
						.getParameter("TOOLBAR_NAVIGATION_CHIAMATE")
						: "");
			} else {
				this.viewToolbarNavigation = (paramValue.equals("1"));
				this.viewToolbarNavigationAuto = false;
			}

		}
		paramName = "TOOLBARTOOLS";
		paramValue = this.getParameter(paramName);
		if (paramValue != null) {
			this.viewToolbarTools = (paramValue.equals("1"));
		}

		paramName = "FULLSCREEN";
		paramValue = this.getParameter(paramName);
		// FULLSCREEN is ignored when automatic navigation is on, so it must be read after
		// TOOLBARNAVIGATION; fullScreenVisual then keeps its default of true.
		if (paramValue != null && !this.viewToolbarNavigationAuto) {
			this.fullScreenVisual = (paramValue.equals("1"));
		}

	}

}
