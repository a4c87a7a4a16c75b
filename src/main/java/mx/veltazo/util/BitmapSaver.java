package mx.veltazo.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BitmapSaver {

	/**
	 * Il bitmap e' salvato mediante un thread
	 * @param fileName
	 * @param image
	 * @param objToNotify
	 * @param component
	 */
	public static void threadSaveBitmap(final String fileName
			, final PlanarImage image
			, final SwingWorkerNotifier objToNotify
			, final Component component){
		
	      	// Shows a wait dialog, writes the file, then in finished() closes the stream, removes
	      	// the dialog, notifies and tells whether the file was saved.
	      	final SwingWorker worker = new SwingWorker(objToNotify) {
	      				private JDialog jDialog = null;
	      				// Kept here so that finished() closes it also when writing failed.
	      				private FileOutputStream fos = null;
					    public Object construct() {
									
							//a questo punto schiaffa giu' un JDialog senza i bottoni di 
							//chiusura ne' ridimensionamento
							jDialog = new JDialog();
							jDialog.setTitle("Salvataggio in Corso");
							JPanel jPanel = new JPanel();
							jPanel.add(new JLabel("Attendere Prego ....."));
							jPanel.add(new JLabel("Please Wait ....."));
							jDialog.add(jPanel);
							jDialog.setComponentOrientation(component.getComponentOrientation());
							// Centres a 200x100 dialog using the component's size, e.g. 800x600
							// gives (300, 250); with no owner these are screen coordinates.
							jDialog.setBounds((component.getWidth()-200)/2
											, (component.getHeight()-100)/2
											, 200
											, 100);
							jDialog.setVisible(true);
							// The title-bar close does nothing; only finished() removes the
							// dialog.
							jDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
							//*** aggiungi questo per martellare qualora qualcuno 
							//*** cercasse di andare da qualunque altra parte
							jDialog.addFocusListener(new FocusListener(){
								// Remembers the first focus owner seen when the dialog gains
								// focus, and sends focus back there whenever it is lost.
								private Component fo = null;
								public void focusLost(FocusEvent e) {
									if (fo!=null){
										fo.requestFocus();
									}
								}
								public void focusGained(FocusEvent e) {
									if(fo==null){
										fo = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
									}
								}
							});
							try {
								// On failure the trace is printed and nothing is written.
								fos = new FileOutputStream(new File(fileName));
									//Salva Immagine
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
								return null;
							}
							
							JAI.create("encode", image, fos, "PNG", null);

								// Format follows the lowercased extension: jpg or jpeg, tif or
								// tiff, gif, and PNG for anything else.
								if(fileName.toLowerCase().endsWith(FileSaveAs.jpg) || 
										fileName.toLowerCase().endsWith(FileSaveAs.jpeg)){
									JAI.create("filestore", image, fileName, "JPEG", null);
								}else{
									if(fileName.toLowerCase().endsWith(FileSaveAs.tif) || 
											fileName.toLowerCase().endsWith(FileSaveAs.tiff)){
										JAI.create("filestore", image, fileName, "TIFF", null);
									}else{
										if(fileName.toLowerCase().endsWith(FileSaveAs.gif)){
											JAI.create("filestore", image, fileName, "GIF", null);
										}else{
											JAI.create("filestore", image, fileName, "PNG", null);
										}
									}
								}
							// Returned only once the image is written; null means it was not saved.
							return fos;
					    }
						public void finished() {boolean saved = (get() != null);
												try {
													if (fos != null) {
														fos.flush();
														fos.close();
													}
												} catch (IOException e) {
													e.printStackTrace();
													saved = false;
												}finally{
													//distruggi il JDialog
													jDialog.setVisible(false);
													jDialog.dispose();
													jDialog = null;
													// The finally block removes the dialog,
													// notifies and tells whether the file was saved.
													Runtime.getRuntime().gc();
												    objToNotify.swingWorkerFinished(get());
												    //Finestrella flash ad indicare l'avvenuto salvataggio
												    JOptionPane.showMessageDialog(component, saved ? "File Salvato" : "File non salvato");
												}
										}
				   };
					        worker.start();
	}

	/**
	 * Per il salvataggio base non usare il Thread.
	 */
	public static void SaveBitmap(String fileName, PlanarImage image){
		
		// Writes JPEG whatever the name's extension.
		try {
			//Salva Immagine
			FileOutputStream fos = new FileOutputStream(new File(fileName));
			
			try {
				JAI.create("encode", image, fos, "PNG", null);
				
				JAI.create("filestore", image, fileName, "JPEG", null);
			} finally {
				// Closed also when encoding or storing fails.
				try {
					fos.flush();
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			fos = null;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

	}

}
