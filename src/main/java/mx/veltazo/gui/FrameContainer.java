package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import mx.veltazo.manager.ViewerManager;

/** 
 * La classe <code>FrameContainer</code> rappresenta il contenitore 
 * di un'immagine.<br/>
 * Svolge il compito di contenitore di massimo livello del visualizzatore stesso.
 */

public class FrameContainer extends JFrame implements WindowListener {
  
  private static final long serialVersionUID = 2179122153243315326L;
    
  /**
   *  Componente contenitore centrale
   */
  private MainContainer mainContainer;
  
  /**
   *  Gestore del visualizzatore
   */
  private ViewerManager viewerManager;
  
  /**
   *  Titolo del frame
   */
  private String title = "Visualizzatore";

  /**
   * Costruttore
   * @param title        Il testo del titolo
   * @param mainContainer    Il componente principale
   * @param viewerManager     Il gestore del viewer
   */
  public FrameContainer(String title,
      MainContainer mainContainer,
      ViewerManager viewerManager) {
    
    this.mainContainer = mainContainer;
    this.viewerManager = viewerManager;
    this.title = title;
    initialize();
  }
  
  /**
   * Inizializzazione della classe del frame
   */
  private void initialize() {

    // Closing the window does nothing by itself; windowClosing hands the close to the viewer
    // manager, which decides what happens to the frame.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    // This is only the restored size, because showMe maximizes the frame before it becomes
    // visible.
    setSize(new Dimension(400, 400));
    setTitle(title);
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());  
    contentPane.add(mainContainer, BorderLayout.CENTER);
  }

  /**
   * Visualizza il frame del contenitore
   */
  public void showMe() {
    
    // The maximized state is set before setVisible so the frame first appears already maximized.
    setExtendedState(Frame.MAXIMIZED_BOTH);
    setVisible(true);
  }

  public void windowOpened(WindowEvent event) {
  }
  
  /**
   * La chiusura della finestra viene delegata al gestore del visualizzatore
   * @param  event
   */
  public void windowClosing(WindowEvent event) {
    
    // Every close request goes through toggleFrame, because the default close operation is
    // disabled.
    viewerManager.toggleFrame();
  }
  
  public void windowClosed(WindowEvent event) {
  }
  
  public void windowIconified(WindowEvent event) {
  }
  
  public void windowDeiconified(WindowEvent event) {
  }
  
  public void windowActivated(WindowEvent event) {
  }

  public void windowDeactivated(WindowEvent event) {
  }
}
