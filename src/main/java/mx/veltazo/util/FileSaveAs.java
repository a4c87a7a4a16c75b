package mx.veltazo.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;

import javax.media.jai.PlanarImage;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import mx.veltazo.manager.DisplayIconManager;

/**
 * FileSaveAs is used to prompt the user for the name of the file
 * he wants to save an image with.
 * 
 * Usage: Instantiate FileSaveAs and call saveAs.  If
 * a file name is chosen, getFileName returns it.
 * 
 */
public class FileSaveAs {
//**********************************************************************
		

		public final static String jpeg = "jpeg";
		/**
		 * Extensions are lowercase without the dot and are matched against lowercased names, so
		 * "photo.JPG" matches jpg.
		 */
		public final static String jpg = "jpg";
		public final static String gif = "gif";
		public final static String tiff = "tiff";
		public final static String tif = "tif";
		public final static String png = "png";

		private JFileChooser fc;
		/**
		 * Empty until saveAs() is approved, and reset to empty on cancel.
		 */
		private String fileName = "";
		private Component parent = null;

		public FileSaveAs(Component parent, PlanarImage image, String defaultFileName){
		
			this.parent = parent;
			fc = new JFileChooser();
			// Only the last name component is preselected, e.g. "C:/img/a.tif" preselects "a.tif".
			fc.setSelectedFile(new File(new File(defaultFileName).getName()));
			//Simula o meno una anteprima aggiungendo l'accessory all'apposito JFileChooser
			fc.setAccessory(new ImagePreview(this, fc, image));
			//Aggiunge l'estensione come filtro PNG
			ImageFilter pngFilter = new ImageFilter(this, png);
			fc.addChoosableFileFilter(pngFilter);
			//Altro filtro per salvare come JPEG
			ImageFilter jpgFilter = new ImageFilter(this, jpg);
			fc.addChoosableFileFilter(jpgFilter);
			//Altro filtro per salvare come TIFF
			ImageFilter tiffFilter = new ImageFilter(this, tif);
			fc.addChoosableFileFilter(tiffFilter);

			//vediamo di immaginare quale sia il filtro da impostare
			if (defaultFileName.toLowerCase().endsWith(jpg) || 
					defaultFileName.toLowerCase().endsWith(jpeg)){
				fc.setFileFilter(jpgFilter);		
			}else if (defaultFileName.toLowerCase().endsWith(tif) ||
					defaultFileName.toLowerCase().endsWith(tiff)
					){
				fc.setFileFilter(tiffFilter);
				
			}else{
				//default e' il filtro PNG
				fc.setFileFilter(pngFilter);
			}
	        //"custom file filter"
			fc.setAcceptAllFileFilterUsed(false);
		}


		/*
		 * Get the extension of a file.
		 */  
		public static final String getExtension(File f) {
	    	String ext = null;
        	String s = f.getName();
        	// A leading or trailing dot gives null: ".hidden" and "a." have no extension, while
        	// "A.PNG" gives "png".
        	int i = s.lastIndexOf('.');
	        if (i > 0 &&  i < s.length() - 1) {
        	    ext = s.substring(i+1).toLowerCase();
	        }
    	    return ext;
		}
		
	    /**
	     * @return the fileName
	     */
	    public String getFileName() {
	        return fileName;
	    }
	
	    /**
	     * @param fileName the fileName to set
	     */
	    private void setFileName(String fileName) {
	        this.fileName = fileName;
	    }
	
	    /**
	     * Ritorna <code> true <code> se un certo file e' stato scelto
	     * da salvare o meno.
	     * @return
	     */
	    public boolean saveAs(){
	    	
	    	boolean fileScelto = false;
			String fileName = "";
			String ext = "";
			fileScelto = (fc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION);
			if(fileScelto) {
			    fileName = fc.getSelectedFile().getAbsolutePath();
			    // The filter's toString() is its bare extension, e.g. "png".
			    ext = fc.getFileFilter().toString();
			    // The extension is appended only when missing, jpg and tif also taking "jpeg" and
			    // "tiff"; the test is case-sensitive, so "pic.PNG" under the png filter becomes
			    // "pic.PNG.png".
			    String longExt = ext.equals(jpg) ? jpeg : (ext.equals(tif) ? tiff : ext);
			    if(!fileName.endsWith(new StringBuffer(".").append(ext).toString())
			    		&& !fileName.endsWith(new StringBuffer(".").append(longExt).toString())){
			    	fileName = new StringBuffer(fileName).append(".").append(ext).toString();
			    }
	            setFileName(fileName);
			}else{
	            setFileName("");
			}
			return fileScelto;
			//**********************************************************************
	    }


	 //**********************************************************************
	    //********************** ImageFilter *******************************    
	    
	    public static class ImageFilter extends FileFilter {
	    	//Public
	    	//**********************************************************************
	    	/**
	    	 * Permette di accettare solo estensioni specifiche.
	    	 * @param estensione -> la copia della costante scatolata
	    	 */
	    	public ImageFilter(FileSaveAs owner, String estensione){
	    		this.owner = owner;
	    		this.estensione = estensione;
	    	}
	    	/*
	         * Accetta l'estensione delle immagini se accettate
	         * (estensione) o un direttorio.
	         */
	        public boolean accept(File f) {
	            // Directories always pass so the user can move between folders.
	            if (f.isDirectory()) {
	                return true;
	            }
	            
	            String extension = FileSaveAs.getExtension(f);
	            if (extension != null) {
	                // Exact match only, so the jpg filter does not show ".jpeg" files and the tif
	                // filter does not show ".tiff" files.
	                if (extension.equals(estensione)){
	                        return true;
	                } else {
	                    return false;
	                }
	            }
	            return false;
	        }
	    
	        //The description of this filter
	        public String getDescription() {
	            return new StringBuffer("Immagini ").append(estensione).append(" (*.").append(estensione).append(")").toString();
	        }

	        public String toString(){
	        	return estensione;
	        }

	        //Private
	        final FileSaveAs owner;
	        //L'estensione delle immagini accettate da questo filtro.
	        String estensione;
	    } 
	    
	    //*********** Anteprima Immagine riquadro Accesory di FileChooser **************    
	    public static class ImagePreview extends JComponent {
			//**********************************************************************

	    	private static final long serialVersionUID = 7263353677432901635L;

	        public ImagePreview(FileSaveAs owner, JFileChooser fc, PlanarImage image) {
	            this.owner = owner;
	            // The preferred size, 100x142, also gives the thumbnail width and height in
	            // loadImage().
	            setPreferredSize(new Dimension(100, 142));
	            this.image = image;
	            loadImage();
	        }
	        
	        public void loadImage() {
	        	if(image == null){
	        		this.thumbnail = null;
	        		return;
	        	}
	        	
	        	// Immagine ad una qualsiasi scala
	    		Dimension d = this.getPreferredSize();

	        	ParameterBlock pbInput = new ParameterBlock();
	        	pbInput.add(DisplayIconManager.IM_DISPLAY_FIT_TO_WINDOW);
	        	pbInput.add((float)d.getWidth());
	        	pbInput.add((float)d.getHeight());
	        	pbInput.add(new Dimension(0,0));
	        	pbInput.add(0);
	        	pbInput.add(-1f);
	        	pbInput.add(-1f);
	        	
	        	thumbnail = new DisplayIconManager(image,pbInput);
	        }

	        protected void paintComponent(Graphics g) {
	        	if(thumbnail == null) {
	        		// Builds the thumbnail lazily; with a null image it stays null and nothing is
	        		// painted.
	        		loadImage();	        	
	        	}
	        	if(thumbnail != null) {
	        		// Centres the icon, clamping y to 0 and x to at least 5, so a wider icon is
	        		// pinned at the left inset.
	        		int x = getWidth()/2 - thumbnail.getIconWidth()/2;
		            int y = getHeight()/2 - thumbnail.getIconHeight()/2;
	           		if(y < 0) {
	               		y = 0;
	           		}
		            if(x < 5) {
	               		x = 5;
	           		}
	           		thumbnail.paintIcon(this, g, x, y);
	        	}
	        }
	    
	    	//**********************************************************************
	        //Private
		    Icon thumbnail;
	        PlanarImage image;
	        final FileSaveAs owner;
	    //**********************************************************************
	    }
		
}
