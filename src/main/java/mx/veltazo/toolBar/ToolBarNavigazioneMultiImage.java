package mx.veltazo.toolBar;

import java.util.Vector;

import mx.veltazo.gui.MainContainer;
import mx.veltazo.interf.IToolBarNavigazione;
import mx.veltazo.manager.ImageManager;

/**
 * Facade of object managing the image list 
 * 
 */
public class ToolBarNavigazioneMultiImage implements IToolBarNavigazione {
	/**
	 * -1 means no image has been shown yet.
	 */
	private	int	current=-1;
	private	MainContainer mainContainer = null;
	protected Vector imageList = null;

	/**
	 * Create the object
	 * 
	 * @param mainContainer Container of the image
	 */
	public ToolBarNavigazioneMultiImage(MainContainer mainContainer) {
		this.mainContainer = mainContainer;
		this.imageList = new Vector();
	}
	
	private ImageManager getImage(int n){
		return (ImageManager) this.imageList.get(n);
	}
	
	private int getCurrent() {
		return this.current;
	}
	
	/**
	 * Set current image
	 * @param current Current image
	 */
	public void setCurrent(int current) {
		// Out-of-range indices are ignored. moveNext on the last image, movePrevious on the first,
		// and moveLast on an empty list do nothing.
		if ((current>=0) && (current<this.imageCount())) {
			if ((this.getCurrent()>=0) && (this.getCurrent()<this.imageCount())) { 
				// The image being left is marked as not loaded before the switch.
				this.getImage(this.getCurrent()).setLoad(false);
			}
			this.current = current;
			this.mainContainer.setImage(this.getImage(current));
			this.mainContainer.setCurrent(current);
		}
	}
	
	
	/**
	 * Add image
	 * 
	 * @param image Image to add
	 * @return Order index
	 */
	public int addImage(ImageManager image) {
		this.imageList.add(image);
		this.mainContainer.addImage(image.getCaption());
		// Returns the new size, which is the 1-based position. The index that setCurrent expects
		// is one less.
		return this.imageList.size();
	}
	
	
	/**
	 * Return number of image in the encapculate collection
	 * 
	 * @return Size of the collection
	 */
	public int imageCount() {
		return this.imageList.size();
	}
	
	/**
	 * Display the first image
	 *
	 */
	public void moveFirst() {
		this.setCurrent(0);
	}
	
	/**
	 * Display the last image
	 *
	 */
	public void moveLast() {
		this.setCurrent(this.imageCount()-1);
	}
	

	/**
	 * Display the next image
	 *
	 */
	public void moveNext() {
		this.setCurrent(this.getCurrent()+1);
	}
	
	
	/**
	 * Display the previous image
	 *
	 */
	public void movePrevious() {
		this.setCurrent(this.getCurrent()-1);
	}
	
}
