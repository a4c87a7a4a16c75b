/*
 * Wraps a RenderedImage as a Swing Icon that paints it scaled by x and y factors derived from a
 * display mode. computeScaleFactor reads a ParameterBlock (mode, device size, scrollbar size, zoom
 * percent, optional real image size) and stores both factors and a rounded zoom. paintIcon,
 * getIconWidth/getIconHeight and getZoomToRect all read those stored values afterwards. The
 * constructor also caches the image's layout and tile geometry and picks a background color for
 * non-opaque images. paintIcon records where it drew, so getImageRect and the origin getters
 * return (-1,-1,0,0) until the first paint.
 */
package mx.veltazo.manager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.Icon;

public class DisplayIconManager implements Icon {

    /* Costanti */
    public static final int IM_DISPLAY_ACTUAL_SIZE  = 0;
    /**
     * Modes are compared with == in computeScaleFactor, so a value matching none of them leaves
     * both factors at 1 relative to the real size, and the zoom at 100.
     */
    public static final int IM_DISPLAY_FIT_TO_WINDOW = 1;
    public static final int IM_DISPLAY_FIT_TO_WIDTH = 2;
    public static final int IM_DISPLAY_FIT_TO_HEIGHT = 3;
    public static final int IM_DISPLAY_FIT_TO_ZOOM  = 4;

    /* Proprieta' */
    protected RenderedImage im;
    protected SampleModel sampleModel;
    protected ColorModel colorModel;
    protected int minX;
    protected int minY;
    protected int width;
    protected int height;
    protected Rectangle imageBounds;
    protected int minTileX;
    protected int maxTileX;
    protected int minTileY;
    protected int maxTileY;
    protected int tileWidth;
    protected int tileHeight;
    protected int tileGridXOffset;
    protected int tileGridYOffset;
    /**
     * Stays null when the color model is opaque.
     */
    private Color backgroundColor = null;
    private Rectangle imageRect = new Rectangle(-1,-1,0,0);
    /**
     * Both factors are 0 only until the constructor's computeScaleFactor call overwrites them.
     */
    private float x_scaleFactor = 0;
    private float y_scaleFactor = 0;
    private int zoom;

    /* Costruttore */
    public DisplayIconManager(RenderedImage anImage, ParameterBlock pbInput) {
        im = anImage;
        // Factors are computed first, from the same ParameterBlock layout that createScaledImage
        // expects.
        computeScaleFactor(anImage,pbInput);
        sampleModel = im.getSampleModel();
        colorModel = im.getColorModel();
        // An image without a color model gets one derived from its sample model; if that also
        // yields null, the image is rejected.
        if (colorModel == null)
            colorModel = PlanarImage.createColorModel(im.getSampleModel());
        if (colorModel == null) {
            throw new IllegalArgumentException("Formato immagine non supportato.");
        }

        // For images with alpha or bitmask transparency, the image's "background_color" property
        // supplies the fill color, falling back to black when absent.
        if ( colorModel.getTransparency() != Transparency.OPAQUE ) {
            Object col = im.getProperty("background_color");
            if (col != null)
                backgroundColor = (Color) col;
            else
                backgroundColor = new Color(0,0,0);
        }
        minX = im.getMinX();
        minY = im.getMinY();
        width = im.getWidth();
        height = im.getHeight();

        imageBounds = new Rectangle(minX, minY, width, height);
        minTileX = im.getMinTileX();
        // Tile indices are inclusive: with minTileX 0 and 4 tiles across, maxTileX is 3.
        maxTileX = im.getMinTileX() + im.getNumXTiles() - 1;
        minTileY = im.getMinTileY();
        maxTileY = im.getMinTileY() + im.getNumYTiles() - 1;
        tileWidth = im.getTileWidth();
        tileHeight = im.getTileHeight();
        tileGridXOffset = im.getTileGridXOffset();
        tileGridYOffset = im.getTileGridYOffset();
    }

    /* Altri metodi */
    private void computeScaleFactor(RenderedImage anImage, ParameterBlock pbInput) {
        // The block must hold these seven parameters in this order, with types matching each
        // getter, or ParameterBlock throws on the mismatch.
        int dm = pbInput.getIntParameter(0); //DisplayMode
        float DevWidth = pbInput.getFloatParameter(1); //devWidth
        float DevHeight = pbInput.getFloatParameter(2); //devHeight
        Dimension dimScrollBars = (Dimension)pbInput.getObjectParameter(3); //dimScrollBars
        int Zoom = pbInput.getIntParameter(4); // zoom in percentuale
        float realImgWidth  = pbInput.getFloatParameter(5); //ImgWidth se -1 viene ricalcolato
        // -1 means the image's own size; any other value makes the factors relative to that given
        // size instead.
        if (realImgWidth==-1)
            realImgWidth = anImage.getWidth();
        float realImgHeight = pbInput.getFloatParameter(6); //ImgHeight se -1 viene ricalcolato
        if (realImgHeight==-1)
            realImgHeight = anImage.getHeight();
        float ImgWidth = realImgWidth;
        float ImgHeight = realImgHeight;

        if (dm == IM_DISPLAY_ACTUAL_SIZE) {
            ImgWidth = realImgWidth;
            ImgHeight = realImgHeight;
        }
        if (dm == IM_DISPLAY_FIT_TO_WINDOW) {
            // The side that overflows the device more is pinned to the device and the other keeps
            // the aspect ratio. Example: image 2000x1000 on 800x600 gives 1000/600=1.67 against
            // 2000/800=2.5, so the else branch yields 800x400, factor 0.4, zoom 40.
            if ((ImgHeight/DevHeight)>(ImgWidth/DevWidth)) {
                ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
                ImgHeight = DevHeight;
            }
            else {
                ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
                ImgWidth = DevWidth;
            }
        }
        if (dm == IM_DISPLAY_FIT_TO_WIDTH) {
            // Width is first matched to the device. If the height then overflows, a vertical
            // scrollbar is assumed, so the width shrinks by its width, grows a pixel at a time
            // while the height is below the device, then steps back once if the height is above
            // it. Example: 1000x2000 on 500x600 with a 16-pixel bar gives 500x1000, then 484x968;
            // the loop is skipped and the last step gives 483 wide.
            ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
            ImgWidth = DevWidth;
            if (ImgHeight>DevHeight) {
                DevWidth-=dimScrollBars.width;
                ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
                ImgWidth = DevWidth;
                while (ImgHeight<DevHeight) {
                    DevWidth++;
                    ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
                    ImgWidth = DevWidth;
                }
                if (ImgHeight>DevHeight) {
                    DevWidth--;
                    ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
                    ImgWidth = DevWidth;
                }
            }
        }
        if (dm == IM_DISPLAY_FIT_TO_HEIGHT) {
            // Mirror of fit-to-width with the axes swapped, reserving the horizontal scrollbar's
            // height when the scaled width overflows.
            ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
            ImgHeight = DevHeight;
            if (ImgWidth>DevWidth) {
                DevHeight-=dimScrollBars.height;
                ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
                ImgHeight = DevHeight;
                while (ImgWidth<DevWidth) {
                    DevHeight++;
                    ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
                    ImgHeight = DevHeight;
                }
                if (ImgWidth>DevWidth) {
                    DevHeight--;
                    ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
                    ImgHeight = DevHeight;
                }
            }
        }
        if(dm == IM_DISPLAY_FIT_TO_ZOOM) {
            // Example: zoom 150 turns a 1000x800 real size into 1500x1200, so both factors become
            // 1.5.
            ImgHeight = (ImgHeight*Zoom)/100;
            ImgWidth = (ImgWidth*Zoom)/100;
        }
        // Factors are relative to the real size from parameters 5 and 6. The zoom is the x factor
        // rounded to a whole percentage, so 0.4 gives 40 and the float 1.0499999 gives 105.
        setXScaleFactor(ImgWidth/realImgWidth);
        setYScaleFactor(ImgHeight/realImgHeight);
        setZoom(Math.round(getXScaleFactor()*100));
    }

    public RenderedImage createScaledImage(RenderedImage anImage, ParameterBlock pbInput) {
        // Overwrites this icon's factors and zoom, then builds a JAI "scale" on anImage with those
        // factors and zero translation; no interpolation is passed, so JAI's default applies.
        computeScaleFactor(anImage,pbInput);
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(anImage);
        pb.add(getXScaleFactor());
        pb.add(getYScaleFactor());
        pb.add(0.0F);
        pb.add(0.0F);
        return JAI.create("scale", pb);
    }
    /**
     * Converts the selection's x and y in place into real-image units, so the caller's rectangle
     * is changed, while its width and height are only divided locally. The result is truncated,
     * not rounded.
     */
    public int getZoomToRect(Rectangle selection, float DevWidth, float DevHeight) {
        /* Calcola lo zoom necessario per avere una certa
        selezione di rettangolo sullo schermo.
        Il calcolo si effettua come se fosse una visualizzazione
        fit_to_window con riferimento al contenitore di immagine */
        selection.x = (int) (selection.x/getXScaleFactor());
        selection.y = (int) (selection.y/getYScaleFactor());
        float realImgWidth = selection.width/getXScaleFactor();
        float realImgHeight = selection.height/getYScaleFactor();
        float ImgWidth = realImgWidth;
        float ImgHeight = realImgHeight;
        // Example: factors 0.5 and a 200x100 selection on an 800x600 device give a real size of
        // 400x200; 200/600 is below 400/800, so the width becomes 800 and the result is
        // 800/400*100 = 200.
        if ((ImgHeight/DevHeight)>(ImgWidth/DevWidth)) {
            ImgWidth = (ImgWidth*DevHeight)/ImgHeight;
            ImgHeight = DevHeight;
        }
        else {
            ImgHeight = (ImgHeight*DevWidth)/ImgWidth;
            ImgWidth = DevWidth;
        }
        return (int) ((ImgWidth/realImgWidth)*100);
    }

    /* Metodi per interfaccia Icon */
    public void paintIcon(Component c,Graphics g, int x,int y) {
        Graphics2D g2D = null;
        if (g instanceof Graphics2D) {
            g2D = (Graphics2D)g;
            Rectangle clipBounds = g.getClipBounds();
            if (clipBounds == null) {
                clipBounds = new Rectangle(0,0,c.getWidth(),c.getHeight());
            }
            /* Compute scale factor */
            double xRatio = getXScaleFactor();
            double yRatio = getYScaleFactor();
            /* Compute transform */
            AffineTransform at = new AffineTransform();
            // Translating before scaling keeps x and y in device pixels, unaffected by the
            // factors.
            at.translate(x,y);
            at.scale(xRatio,yRatio);
            /* Draw the image with the affine transform. */
            g2D.drawRenderedImage (im,at);
            // The recorded size uses the truncated getIconWidth/getIconHeight values, not the
            // exact scaled size.
            setImageRect(x,y,getIconWidth(),getIconHeight());
        }
        else {
            // Nothing is drawn here, and imageRect keeps whatever the last successful paint
            // stored.
            System.err.println("Not Graphics2D.");
        }
    }

    private void setImageRect(int x, int y, int width, int height) {
        imageRect = new Rectangle(x, y, width, height);
    }

    public Rectangle getImageRect() {
        return imageRect;
    }

    public Point getOrigin() {
        return new Point(imageRect.x, imageRect.y);
    }

    public int getOriginX() {
        return imageRect.x;
    }

    public int getOriginY() {
        return imageRect.y;
    }

    public int getIconWidth() {
        // Truncates: width 333 at factor 0.5 gives 166.
        return (int) (im.getWidth()*getXScaleFactor());
    }

    public int getIconHeight() {
        return (int) (im.getHeight()*getYScaleFactor());
    }

    /* Setter, Getter */
    public float getXScaleFactor() {
        return x_scaleFactor;
    }

    /**
     * Changes the next paint and icon size, but leaves the stored zoom as it was.
     */
    public void setXScaleFactor(float x_scaleFactor) {
        this.x_scaleFactor = x_scaleFactor;
    }

    public float getYScaleFactor() {
        return y_scaleFactor;
    }

    public void setYScaleFactor(float y_scaleFactor) {
        this.y_scaleFactor = y_scaleFactor;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Only stores the number; the scale factors, and so the painted size, are unchanged.
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
