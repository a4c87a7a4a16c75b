/*
 * Holds one image file's path and password and, once loaded, its JAI PlanarImage, and applies
 * edits by replacing that image. loadBitmap fetches through BitmapLoader with the stored name and
 * password. rotateBitmap and invertBitmap swap in a new JAI operation chained on the current
 * image. cropImage, createDisplayIcon and print read the current image without changing it. Size
 * and color queries treat a missing image as empty, and rotation or inversion do nothing before a
 * load. cropImage and createDisplayIcon expect a loaded image.
 */
package mx.veltazo.manager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.renderable.ParameterBlock;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

import mx.veltazo.util.BitmapLoader;
import mx.veltazo.util.BitmapSaver;
import mx.veltazo.util.SwingWorkerNotifier;

public class IconManager implements Printable {
    // Costanti

    // Versi di rotazione
    public static final int BR_CLOCKWISE = 1;
    /**
     * rotateBitmap turns clockwise only for BR_CLOCKWISE; this or any other value, 0 included,
     * turns the other way.
     */
    public static final int BR_UNCLOCKWISE = -1;

    //Metodi e propriet relativi all'IconManager
    private String fileName = "";
    /**
     * Null until loadBitmap or setBitmap; ImageManager.setLoad(false) puts it back to null.
     */
    private PlanarImage bitmap = null;
    private String password = "";
    /**
     * Used only when saving, where it is handed to BitmapSaver.
     */
    private Component component = null;

    /**
     * Has no body, so the constructor's first call sets nothing.
     */
    public void initialize() {
    }

    /**
     * Only stores the path, password and component; the image is read later by loadBitmap.
     */
    public IconManager(String filePath, String password, Component comp) {
        initialize();
        component = comp;
        setPassword(password);
        setFileName(filePath);
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the text after the last '/', without the one-time password's "&pwd=" parameter,
     * then after the last '=' if one is present: "dir/view?f=a.tif&pwd=x" gives "a.tif".
     */
    public String getName() {
        String ris = "";
        int pos = fileName.lastIndexOf("/");
        if (pos == -1) {
            ris = fileName;
        } else {
            ris = fileName.substring(pos + 1);
        }

        pos = ris.lastIndexOf("&pwd=");
        if(pos > -1){
            ris = ris.substring(0, pos);
        }

        // A path with no '=' keeps its whole last segment, as "scans/p1.tif" gives "p1.tif".
        pos = ris.lastIndexOf("=");
        if(pos > -1){
            ris = ris.substring(pos + 1);
        }

        return ris;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Describes the getType() value of the loaded image's color space; a type matching no case, or
     * no image, gives "Unknown.".
     */
    public String getColorType() {
        String ret = "";
        if (this.bitmap != null) {
            int colorType = this.bitmap.getColorModel().getColorSpace().getType();
            switch (colorType) {
                case ColorSpace.CS_CIEXYZ:
                    ret = "The CIEXYZ conversion color space.";
                    break;
                case ColorSpace.CS_GRAY:
                    ret = "The built-in linear gray scale color space.";
                    break;
                case ColorSpace.CS_LINEAR_RGB:
                    ret = "A built-in linear RGB color space.";
                    break;
                case ColorSpace.CS_PYCC:
                    ret = "The Photo YCC conversion color space.";
                    break;
                case ColorSpace.CS_sRGB:
                    ret = "The sRGB color space defined at http://www.w3.org/pub/WWW/Graphics/Color/sRGB.html.";
                    break;
                case ColorSpace.TYPE_2CLR:
                    ret = "Generic 2 component color spaces.";
                    break;
                case ColorSpace.TYPE_3CLR:
                    ret = "Generic 3 component color spaces.";
                    break;
                case ColorSpace.TYPE_4CLR:
                    ret = "Generic 4 component color spaces.";
                    break;
                case ColorSpace.TYPE_5CLR:
                    ret = "Generic 5 component color spaces.";
                    break;
                case ColorSpace.TYPE_6CLR:
                    ret = "Generic 6 component color spaces.";
                    break;
                case ColorSpace.TYPE_7CLR:
                    ret = "Generic 7 component color spaces.";
                    break;
                case ColorSpace.TYPE_8CLR:
                    ret = "Generic 8 component color spaces.";
                    break;
                case ColorSpace.TYPE_9CLR:
                    ret = "Generic 9 component color spaces.";
                    break;
                case ColorSpace.TYPE_ACLR:
                    ret = "Generic 10 component color spaces.";
                    break;
                case ColorSpace.TYPE_BCLR:
                    ret = "Generic 11 component color spaces.";
                    break;
                case ColorSpace.TYPE_CCLR:
                    ret = "Generic 12 component color spaces.";
                    break;
                case ColorSpace.TYPE_DCLR:
                    ret = "Generic 13 component color spaces.";
                    break;
                case ColorSpace.TYPE_ECLR:
                    ret = "Generic 14 component color spaces.";
                    break;
                case ColorSpace.TYPE_FCLR:
                    ret = "Generic 15 component color spaces.";
                    break;
                case ColorSpace.TYPE_CMY:
                    ret = "Any of the family of CMY color spaces.";
                    break;
                case ColorSpace.TYPE_CMYK:
                    ret = "Any of the family of CMYK color spaces.";
                    break;
                case ColorSpace.TYPE_GRAY:
                    ret = "Any of the family of GRAY color spaces.";
                    break;
                case ColorSpace.TYPE_HLS:
                    ret = "Any of the family of HLS color spaces.";
                    break;
                case ColorSpace.TYPE_HSV:
                    ret = "Any of the family of HSV color spaces.";
                    break;
                case ColorSpace.TYPE_Lab:
                    ret = "Any of the family of Lab color spaces.";
                    break;
                case ColorSpace.TYPE_Luv:
                    ret = "Any of the family of Luv color spaces.";
                    break;
                case ColorSpace.TYPE_RGB:
                    ret = "Any of the family of RGB color spaces.";
                    break;
                case ColorSpace.TYPE_XYZ:
                    ret = "Any of the family of XYZ color spaces.";
                    break;
                case ColorSpace.TYPE_YCbCr:
                    ret = "Any of the family of YCbCr color spaces.";
                    break;
                case ColorSpace.TYPE_Yxy:
                    ret = "Any of the family of Yxy color spaces.";
                    break;
                default:
                    ret = "Unknown.";
            }
        } else {
            ret = "Unknown.";
        }
        return ret;
    }

    /**
     * Returns 0 without an image; print divides the page width by this value.
     */
    public int getWidth() {
        int width;
        if (this.bitmap == null)
            width = 0;
        else
            width = this.bitmap.getWidth();
        return width;
    }

    public int getHeight() {
        int height;
        if (this.bitmap == null)
            height = 0;
        else
            height = this.bitmap.getHeight();
        return height;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Replaces any current image with what BitmapLoader returns for the stored name and password;
     * a null result leaves the manager empty.
     */
    public void loadBitmap() {
        setBitmap(BitmapLoader.loadBitmap(this.getFileName(), this.getPassword()));
    }

    /**
     * Hands the current image, the notifier and the component to BitmapSaver, then requests a
     * garbage collection once that call returns.
     */
    public void saveBitmap(String filePath, SwingWorkerNotifier objToNotify) {
        BitmapSaver.threadSaveBitmap(filePath, this.getBitmap(), objToNotify, this.component);
        System.gc();
    }

    public PlanarImage getBitmap() {
        return bitmap;
    }

    public void setBitmap(PlanarImage bitmap) {
        this.bitmap = bitmap;
        // A collection is requested after every replacement so the dropped image's memory can be
        // reclaimed.
        System.gc();
    }

    public void rotateBitmap(int direction) {
        if (this.bitmap != null) {
            // The JAI "rotate" parameters are, in order, source, origin x, origin y, angle in
            // radians and interpolation; turning about (0,0) places part of the result at negative
            // coordinates.
            ParameterBlock pb = new ParameterBlock();
            pb.addSource(this.bitmap);
            pb.add(0.0F);
            pb.add(0.0F);
            if (direction == BR_CLOCKWISE) {
                pb.add((float) Math.PI / 2.0F);
            } else {
                pb.add(-(float) Math.PI / 2.0F);
            }
            // Nearest-neighbour introduces no new pixel values.
            pb.add(Interpolation.getInstance(Interpolation.INTERP_NEAREST));

            PlanarImage tempImage = JAI.create("rotate", pb);

            // riporta l'immagine ruotata all'origine
            final float x = 0.0F - tempImage.getMinX();
            final float y = 0.0F - tempImage.getMinY();

            pb = new ParameterBlock();
            pb.addSource(tempImage);
            pb.add(x);
            pb.add(y);
            setBitmap(JAI.create("translate", pb));
        }
    }

    public void invertBitmap() {
        if (this.bitmap != null) {
            // Like rotation, the result is a new JAI operation chained on the old image, which it
            // replaces.
            setBitmap(JAI.create("invert", this.bitmap));
        }
    }

    /**
     * JAI "crop" keeps the region at its original coordinates, so a translate by minus its corner
     * follows. Example: cropping (50,20,100,80) yields an image starting at (50,20), which the
     * shift by (-50,-20) moves to (0,0). The stored image is not changed.
     */
    public PrintIconManager cropImage(Rectangle cropRect) {
        // ParameterBlock serve per passare informazioni
        // ad una operazione comunemente definita sorgente
        ParameterBlock pbInput = new ParameterBlock();
        // Sorgente
        pbInput.addSource(this.getBitmap());
        // Cropping rect., x pos
        pbInput.add((float) cropRect.x);
        // Cropping rect., y pos
        pbInput.add((float) cropRect.y);
        // Cropping rect. width
        pbInput.add((float) cropRect.width);
        // Cropping rect. height
        pbInput.add((float) cropRect.height);
        // Ritagliamiamo il rettangolo
        PlanarImage tempImage = JAI.create("crop", pbInput);
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(tempImage);
        // Effettua lo shift della regione ritagliata in 0;0.
        pb.add((float) -cropRect.x);
        pb.add((float) -cropRect.y);
        // Ritorna l' immagine traslata
        return new PrintIconManager(JAI.create("translate", pb));
    }

    public DisplayIconManager createDisplayIcon(ParameterBlock pbInput) {
        // pbInput must follow the seven-parameter layout that DisplayIconManager reads when
        // computing its scale.
        return new DisplayIconManager(this.bitmap, pbInput);
    }

    /* Metodi per interfaccia Printable */
    public int print(Graphics graphics, PageFormat pf,
            int pageIndex) throws PrinterException {
        // Only page 0 exists; the image is moved to the printable area's corner and scaled
        // uniformly to fit it, never enlarged. Example: a 468x648 area and a 2000x1000 image give
        // ratios 0.234 and 0.648, so 0.234 and a 468x234 print; a 200x100 image has both ratios
        // above 1 and prints at 200x100.
        int ret = NO_SUCH_PAGE;
        if (pageIndex == 0) {
            Graphics2D g2 = (Graphics2D) graphics;
            g2.translate(pf.getImageableX(), pf.getImageableY());
            int imgWidth = this.getWidth();
            int imgHeight = this.getHeight();
            double xRatio = pf.getImageableWidth() / imgWidth;
            double yRatio = pf.getImageableHeight() / imgHeight;
            double aspectRatio = Math.min(xRatio, yRatio);
            AffineTransform at = new AffineTransform();
            if (aspectRatio > 1.0) {
                aspectRatio = 1.0;
            }
            at.scale(aspectRatio, aspectRatio);
            /* Draw the Image (JAI RenderedImage) on the Graphics2D Buffer */
            g2.drawRenderedImage(this.bitmap, at);
            ret = PAGE_EXISTS;
        }
        return ret;
    }
}
