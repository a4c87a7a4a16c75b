/*
 * Navigates images by calling JavaScript functions on a browser window object. Each move calls one
 * named function and passes the number it returns to the main container as the current index. Only
 * one ImageManager is held, and it is handed to the container on the first setCurrent.
 */
package mx.veltazo.toolBar;

import mx.veltazo.gui.MainContainer;
import mx.veltazo.interf.IToolBarNavigazione;
import mx.veltazo.manager.ImageManager;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class ToolBarNavigazioneJavascript implements IToolBarNavigazione {
	private JSObject win = null;
	private String[] listaChiamate = null;
	private MainContainer mainContainer = null;
	private ImageManager image;
	private boolean viewImg = true; 
	
	/**
	 * @param win javascript object
	 * @param chiamate javascript function names separated by '#'
	 * @param mainContainer main container object 
	 */
	public ToolBarNavigazioneJavascript(JSObject win,String chiamate, MainContainer mainContainer) {
		this.win = win;
		this.mainContainer = mainContainer;
		// Names are read by position: count, first, previous, next, last. A custom string must
		// list at least five names, or the moves reading missing positions fail with an array
		// index error.
		if (chiamate.equals("")) {
			chiamate = "getImgCount#pageFirst#pagePrevious#pageNext#pageLast";
			listaChiamate = chiamate.split("#");
		} else {
			listaChiamate = chiamate.split("#");
		}
	}

	public int addImage(ImageManager image) {
		mainContainer.addImage(image.getCaption());
		this.image = image;
		// Returns 1 whatever was added.
		return 1;
	}

	public int imageCount() {
		int ris = this.sendJavaScript(listaChiamate[0]);
		// A count of 0, which is also what a failed call yields, is reported as 1.
		if (ris==0) ris=1;
		return ris;
	}

	public void moveFirst() {
		mainContainer.setCurrent(sendJavaScript(listaChiamate[1]));
	}

	public void moveLast() {
		mainContainer.setCurrent(this.sendJavaScript(listaChiamate[4]));
	}

	public void moveNext() {
		mainContainer.setCurrent(this.sendJavaScript(listaChiamate[3]));
	}

	public void movePrevious() {
		mainContainer.setCurrent(this.sendJavaScript(listaChiamate[2]));
	}

	public void setCurrent(int current) {
		mainContainer.setCurrent(current);
		// After the first call only the index changes; the image is not set again.
		if (viewImg) {
			mainContainer.setImage(image);
			viewImg = false;
		}
	}
	
	/**
	 * Calls the function with no arguments. A Double or Integer result is truncated to int. Null,
	 * any other type, or a JSException gives 0.
	 */
	private int sendJavaScript(String function) {
		int ris = 0;
		Object oRis = null;
		try {
			oRis = this.win.call(function,null);
			if (oRis!=null) {
				if (oRis.getClass().getName().equals("java.lang.Double")) {
					ris=((Double) oRis).intValue();
				} else if (oRis.getClass().getName().equals("java.lang.Integer")) {
					ris=((Integer) oRis).intValue();
				}
			}
			
			
		} catch (JSException e) {
			e.printStackTrace();
		}
		return ris;
	}	
}
