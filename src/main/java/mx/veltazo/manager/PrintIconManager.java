/*
 * Prints one image as a single page, either a region cut from a source image or a whole image. The
 * first constructor reads the region from a parameter block and crops it with JAI. The second uses
 * the image as given, with origin 0,0 and its own size. print draws the stored image into the
 * page's imageable area, shrunk to fit but never enlarged, using width and height as the image
 * size.
 */
package mx.veltazo.manager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.renderable.ParameterBlock;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Classe di supporto per la stampa dell'immagine
 * 
 */
public class PrintIconManager	implements Printable  {
	private PlanarImage cropImage = null;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	
	/**
	 * The first four float parameters are read as the crop x, y, width and height, truncated to
	 * int. The same block is then passed to the JAI "crop" operation, so it must also carry the
	 * source image that operation needs.
	 */
	public PrintIconManager(ParameterBlock pbInput) {
		setX((int) pbInput.getFloatParameter(0));
		setY((int) pbInput.getFloatParameter(1));
		setWidth((int) pbInput.getFloatParameter(2));
		setHeight((int) pbInput.getFloatParameter(3));
		this.cropImage = JAI.create("crop",pbInput);
	}

	public PrintIconManager(PlanarImage anImage) {
		this.cropImage = anImage;
		setX(0);
		setY(0);
		setWidth(anImage.getWidth());
		setHeight(anImage.getHeight());
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/* (non-Javadoc)
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pf, int pageIndex)
			throws PrinterException {
		// Only page 0 exists; any other index returns NO_SUCH_PAGE, which tells the print system
		// the document has ended.
		int ret=Printable.NO_SUCH_PAGE;
		if (pageIndex == 0) {
			Graphics2D g2 = (Graphics2D)graphics;
			g2.translate(pf.getImageableX(), pf.getImageableY());
			int imgWidth = getWidth();
			int imgHeight = getHeight();
			double xRatio = pf.getImageableWidth()/imgWidth;
			double yRatio = pf.getImageableHeight()/imgHeight;
			// The smaller ratio keeps the aspect. Example: imageable area 468x648 and region
			// 936x1000 give xRatio 0.5 and yRatio 0.648, so the image prints at half size.
			double aspectRatio = Math.min(xRatio, yRatio);
			AffineTransform at = new AffineTransform();
			// Images smaller than the page are printed 1:1 instead of stretched.
			if (aspectRatio > 1) aspectRatio = 1;
			at.scale(aspectRatio, aspectRatio);
			// A crop keeps its source coordinates, so it is moved back to the origin.
			at.translate(-this.cropImage.getMinX(), -this.cropImage.getMinY());
			g2.drawRenderedImage(this.cropImage,at);
			ret=Printable.PAGE_EXISTS;
		}
		return ret;
	}

}
