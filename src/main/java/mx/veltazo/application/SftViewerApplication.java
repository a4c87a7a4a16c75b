package mx.veltazo.application;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import mx.veltazo.applet.ImageInfo;
import mx.veltazo.gui.IconPanelContainer;
import mx.veltazo.manager.DisplayIconManager;
import mx.veltazo.manager.ImageManager;
import mx.veltazo.manager.ViewerManager;
import mx.veltazo.util.GenPassword;

/**
 * Applicazione del visualizzatore di immagini, configurata da file properties.
 */

public class SftViewerApplication extends JFrame {

	/**
	 * Numero di serie.
	 */
	private static final long serialVersionUID = 7258481811948057465L;

	/**
	 * Manager Visualizzatore.
	 */
	private ViewerManager vm = null;

	/**
	 * Modalita' formato della visualizzazione.
	 */
	private int imageLayout = IconPanelContainer.IL_VERTICAL_TILED;

	/**
	 * Lista immagini da caricare. Elementi di tipo ImageInfo.
	 */
	private Vector images = null;

	/**
	 * Path da cui caricare le immagini con protocollo file:///
	 */
	private String imageDir = "";

	/**
	 * Visualizzazione embedded.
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
	 * Visibilita' della tool bar navigazione.
	 */
	private boolean viewToolbarNavigation = true;

	/**
	 * Visibilita' della tool bar tool.
	 */
	private boolean viewToolbarTools = true;

	/**
	 * Width del frame.
	 */
	private int width = 500;

	/**
	 * Height del frame.
	 */
	private int height = 500;

	/**
	 * Properties di gestione.
	 */
	private Properties properties = new Properties();

	/**
	 * Pane.
	 */
	private Container contentPane;

	/**
	 * Titolo.
	 */
	private String title = "Visualizzatore";

	/**
	 * Barra dei menu.
	 */
	private JMenuBar menuBar = null;

	/**
	 * Menu.
	 */
	private JMenu mFile = null;

	/**
	 * Menu Open.
	 */
	private JMenuItem miOpen = null;

	/**
	 * Menu Quit.
	 */
	private JMenuItem miQuit = null;

	/**
	 * Avvio dell'applicazione.
	 * 
	 * @param args
	 *            argomenti; il primo e' il file properties
	 */
	public static void main(String[] args) {

		SftViewerApplication view = null;

		try {
			// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which neither
			// catch block handles.
			view = new SftViewerApplication(args[0]);
			// init must come before start, because start uses the manager that init creates.
			view.init();
			view.start();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Costruttore.
	 */
	public SftViewerApplication() throws FileNotFoundException, IOException {
		// The relative name is resolved against the working directory; unlike the other
		// constructors, this one also runs init, so RunMe would run init a second time.
		this("NewSftViewer.properties");

		init();
	}

	/**
	 * Costruttore.
	 */
	public SftViewerApplication(String propertiesFileName)
			throws FileNotFoundException, IOException {

		// The stream opened here is closed by the stream constructor after loading.
		this(new FileInputStream(propertiesFileName));
	}

	/**
	 * Costruttore.
	 * 
	 * @param propertyFileStream
	 *            file stream
	 */
	public SftViewerApplication(FileInputStream propertyFileStream)
			throws IOException {

		// Every setting comes from this load; getParameter only reads the loaded Properties.
		properties.load(propertyFileStream);
		propertyFileStream.close();
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// Closing the window ends the JVM, just as the Quit menu item does.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	}

	/**
	 * Visualizza le immagini indicate.
	 * 
	 * @param fileNames
	 *            nome del file
	 */
	public void viewImage(String fileNames) {
		vm.viewImage(this.imageDir, fileNames, "", false);
	}

	/**
	 * Visualizza un file.
	 * 
	 * @param fileName
	 *            nome del file da visualizzare
	 */
	protected void viewImage(File fileName) {
		this.imageDir = new StringBuffer("file:///").append(
				fileName.getParent().replace("\\", "/")).append("/")
				.toString();

		viewImage(fileName.getName());
	}

	/**
	 * Visualizza le immagini indicate dal path dato.
	 * 
	 * @param pathImg
	 *            path immagine
	 * @param fileNames
	 *            nome del file
	 */
	public void viewImage(String pathImg, String fileNames) {
		// The new path stays in effect for later calls and becomes the starting directory of the
		// Open dialog.
		this.imageDir = pathImg;
		viewImage(fileNames);
	}

	/**
	 * Init.
	 */
	public void init() {

		vm = new ViewerManager();
		parseParameters();
		setTitle(title);

		vm.setImageLayout(this.imageLayout);
		vm.setDisplayMode(this.displayMode);

		// As in the applet, one ImageManager is added per parsed image, all sharing imageDir and
		// this frame's content pane.
		for (int i = 0; i < this.images.size(); i++) {
			ImageInfo immagine = (ImageInfo) this.images.get(i);
			vm.getToolBarNavigazione().addImage(
					new ImageManager(this.imageDir, immagine.getCaption(),
							immagine.getFileName(), immagine.getPassword(),
							immagine.isOtp(), contentPane));
		}

		for (int i = 0; i < this.panelCount; i++) {
			vm.addPanel();
		}

		vm.setContainer(contentPane, BorderLayout.CENTER);
		vm.setTitle(this.title);

	}

	/**
	 * Start.
	 */
	public void start() {

		// The flags are applied before the frame is sized and shown, so the first display already
		// reflects them.
		vm.setSaveVisible(this.viewSave);
		vm.setPrintVisible(this.viewPrint);
		vm.setNavigationToolBarVisible(this.viewToolbarNavigation);
		vm.setToolToolBarVisible(this.viewToolbarTools);

		setSize(this.width, this.height);
		setVisible(true);

		// Any EMBED value other than 1 toggles the manager's frame once, without the applet's
		// content-pane visibility check.
		if (!this.isEmbedded) {
			vm.toggleFrame();
		}

		if (this.current >= 0) {
			vm.getToolBarNavigazione().setCurrent(this.current);
		}

		// Each start call builds a new menu bar, and setJMenuBar replaces any earlier one.
		menuBar = new JMenuBar();
		mFile = new JMenu("File");
		mFile.setMnemonic(KeyEvent.VK_F);
		menuBar.add(mFile);

		miOpen = new JMenuItem("Open");
		miOpen.setMnemonic(KeyEvent.VK_O);
		miOpen.addActionListener(new BrowserFile(this));
		mFile.add(miOpen);

		mFile.addSeparator();

		miQuit = new JMenuItem("Quit");
		miQuit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the JVM at once, the same effect as closing the window.
				System.exit(0);
			}
		});
		miQuit.setMnemonic(KeyEvent.VK_Q);
		mFile.add(miQuit);

		setJMenuBar(menuBar);

	}

	/**
	 * RunMe.
	 */
	public void RunMe() {
		// Meant for instances made with the String or stream constructor, which do not run init
		// themselves.
		init();
		start();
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

		// Same IMAGEn, CAPTIONn and PASSWORDn rules as the applet, but the keys come from the
		// properties file.
		while ((paramValue = getParameter(paramName)) != null) {
			image = new ImageInfo(paramValue);

			paramName = new StringBuffer("CAPTION").append(i).toString();

			if ((paramValue = getParameter(paramName)) != null) {
				image.setCaption(paramValue);
			}

			paramName = new StringBuffer("PASSWORD").append(i).toString();

			if ((paramValue = getParameter(paramName)) != null) {
				image.setPassword(paramValue);
			} else {
				paramName = "PASSWORD";

				if ((paramValue = getParameter(paramName)) != null) {
					if (paramValue.equalsIgnoreCase("OTP")) {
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

		paramValue = getParameter("IMAGEDIR");
		if (paramValue != null) {
			this.imageDir = paramValue;
		} else {
			this.imageDir = "";
		}

		// WIDTH and HEIGHT default to 500, and start passes them to setSize.
		paramName = "WIDTH";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.width = Integer.parseInt(paramValue);

		paramName = "HEIGHT";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.height = Integer.parseInt(paramValue);

		paramName = "TITLE";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.title = paramValue;

		paramName = "LAYOUT";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.imageLayout = Integer.parseInt(paramValue);

		paramName = "PANELS";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.panelCount = Integer.parseInt(paramValue);

		paramName = "EMBED";
		paramValue = getParameter(paramName);

		if (paramValue != null) {
			this.isEmbedded = (Integer.parseInt(paramValue) == 1);
		}

		paramName = "CURRENT";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.current = Integer.parseInt(paramValue);

		paramName = "DISPLAYMODE";
		paramValue = getParameter(paramName);

		if (paramValue != null)
			this.displayMode = Integer.parseInt(paramValue);

		paramName = "BUTTONSAVE";
		paramValue = getParameter(paramName);
		if (paramValue != null) {
			this.viewSave = (paramValue.equals("1"));
		}

		paramName = "BUTTONPRINT";
		paramValue = getParameter(paramName);
		if (paramValue != null) {
			this.viewPrint = (paramValue.equals("1"));
		}

		paramName = "TOOLBARNAVIGATION";
		paramValue = getParameter(paramName);
		if (paramValue != null) {
			// There is no "Auto" mode here: any value but "1" hides the toolbar, and here both
			// toolbars default to visible.
			this.viewToolbarNavigation = (paramValue.equals("1"));
		}

		paramName = "TOOLBARTOOLS";
		paramValue = getParameter(paramName);
		if (paramValue != null) {
			this.viewToolbarTools = (paramValue.equals("1"));
		}

	}

	/**
	 * Parametro.
	 * 
	 * @return valore della proprieta'
	 */
	private String getParameter(String paramName) {
		// getProperty returns null for a missing key, and each default in parseParameters relies
		// on that null.
		return properties.getProperty(paramName);
	}

	/**
	 * Listener files per l'apertura di immagini.
	 */
	class BrowserFile implements ActionListener {

		/**
		 * Frame chiamante.
		 */
		private SftViewerApplication parent = null;

		/**
		 * Costruttore con il padre.
		 * 
		 * @param parent
		 *            frame chiamante
		 */
		public BrowserFile(SftViewerApplication parent) {
			// The frame is kept both as the dialog parent and as the source of the current
			// imageDir.
			this.parent = parent;
		}

		/**
		 * Esegue la chiamata di apertura del file.
		 * 
		 * @param e
		 *            evento di azione
		 */
		public void actionPerformed(ActionEvent e) {

			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setCurrentDirectory(new File(parent.imageDir.replaceAll(
					"file:///", "")));

			int returnVal = chooser.showOpenDialog(this.parent);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Cancelling or closing the dialog leaves imageDir and the view unchanged.
				parent.viewImage(chooser.getSelectedFile());
			}
		}
	}

}
