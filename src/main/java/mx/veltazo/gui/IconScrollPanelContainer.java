package mx.veltazo.gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

/**
 * Pannello che contiene un IconScrollPanel e gli inoltra gli eventi di ridimensionamento.
 *  
 * @see IconScrollPanel 
 * @see IconLabel 
 * @see IconPanelToolPopupMenu
 * 
 */
public class IconScrollPanelContainer  extends JPanel implements ComponentListener {
	private static final long serialVersionUID = -8487192956275987556L;
	 private IconScrollPanel iconScrollPanel;				
	/**
	 * Costruttore
	 * @param iconScrollPanel riferimento al IconScrollPanel da contenere
	 * @see IconScrollPanel
	 */
	 public IconScrollPanelContainer(IconScrollPanel iconScrollPanel) {		 
		 this.iconScrollPanel = iconScrollPanel;		 
		 // Resizes of this panel are forwarded to the scroll panel, so its fit modes follow the
		 // new size.
		 addComponentListener(this);
		 // Runs during construction after iconScrollPanel is assigned. Field initializers of a
		 // subclass have not run yet at that point.
		 initialize();
	 }
	
	 /**
	  * Punto di estensione per le sottoclassi; qui non fa nulla
	  */
	 protected void initialize(){		
	 }	
	
	 /**
	  * @return riferimento al IconScrollPanel
	  * @see IconScrollPanel
	  */ 
	 public IconScrollPanel getIconScrollPanel(){
		 return iconScrollPanel;
	 }

	 /**
	  * Setta il  IconScrollPanel da utilizzare
	  * @param iconScrollPanel riferimento al IconScrollPanel da utilizzare 
	  * @see IconScrollPanel
	  */ 
	 public void setIconScrollPanel(IconScrollPanel iconScrollPanel){
		 this.iconScrollPanel = iconScrollPanel;
	 }
	 	
	
	 /**
	  * Forwards to whatever panel is current, so setIconScrollPanel redirects later resizes. The
	  * panel must not be null.
	  */
	 public void componentResized(ComponentEvent e){		 
		 iconScrollPanel.componentResized(e);		 
	 }

	 public void componentMoved(ComponentEvent e){
	 }

	 public void componentShown(ComponentEvent e){
	 }

	 public void componentHidden(ComponentEvent e){
	 }		 

}
