package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import mx.veltazo.manager.ViewerManager;

/**
 * Super classe per le classi ToolBar
 * @see MainContainer
 * 
 */
public class ToolBar extends JPanel  implements ActionListener, ItemListener {
	private static final long serialVersionUID = -2569718436275252706L;

	protected MainContainer mainContainer;
	protected ViewerManager viewerManager;
	
	protected JToolBar toolBar;
	private int orientation = JToolBar.HORIZONTAL;
	
	/**
	 * This constructor leaves the fields null and never calls initialize.
	 */
	public ToolBar() {
		super();
	}
	
	/**
	 * Costruttore
	 * @param mainContainer riferimento ad tools container 
	 * @param viewerManager riferimento al manager
	 * @param constraints allineamento da dare al toolbar
	 * @param orientation orientamento della toolbar
	 * @see MainContainer
	 * @see ViewerManager
	 */	
	public ToolBar(MainContainer mainContainer, ViewerManager viewerManager, String constraints, int orientation){
		super();
		// orientation is assigned before initialize, which creates the JToolBar with it.
		this.orientation = orientation;
		this.mainContainer = mainContainer;		 
		// The toolbar attaches itself to the container with the given BorderLayout constraint
		// before initialize runs.
		this.mainContainer.add(this, constraints);
		this.viewerManager = viewerManager;
		
		// Overridable and called from the constructor. Subclass overrides run before the
		// subclass's own field initializers.
		this.initialize();
	}

	/**
	 * Funzione che viene chiamata per iniziare le varie varibili
	 */
	protected void initialize(){
		setLayout(new BorderLayout());
		toolBar = new JToolBar("", orientation);
	}
	
	public ViewerManager getViewerManager() {
		return viewerManager;
	}

	/**
	 * The default handlers do nothing. Subclasses override the events they use.
	 */
	public void actionPerformed(ActionEvent e){};
		
	public void itemStateChanged(ItemEvent e){};

}
