/*
 * Stand-in for Java Advanced Imaging, which no registry serves: written from the viewer's calls,
 * on java.awt.image. An image is one tile, a BufferedImage placed at (minX, minY).
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/**
 * Holds one BufferedImage as a single tile placed at (minX, minY), where Java Advanced Imaging
 * images may be built from many tiles.
 */
public abstract class PlanarImage implements RenderedImage {

    final BufferedImage image;
    final int minX;
    final int minY;

    PlanarImage(BufferedImage image, int minX, int minY) {
        this.image = image;
        this.minX = minX;
        this.minY = minY;
    }

    /**
     * A gray or sRGB component model for 1 to 4 bands (2 and 4 with alpha), else null.
     */
    public static ColorModel createColorModel(SampleModel sampleModel) {
        int bands = sampleModel.getNumBands();
        if (bands < 1 || bands > 4) {
            return null;
        }
        boolean alpha = bands == 2 || bands == 4;
        ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
        return new ComponentColorModel(cs, alpha, false,
                alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, sampleModel.getDataType());
    }

    public Vector<RenderedImage> getSources() {
        return null;
    }

    /** No properties are held, so every name answers null. */
    public Object getProperty(String name) {
        // Java Advanced Imaging and the RenderedImage contract give
        // java.awt.Image.UndefinedProperty for an unknown name, not null.
        return null;
    }

    public String[] getPropertyNames() {
        return null;
    }

    public ColorModel getColorModel() {
        return image.getColorModel();
    }

    public SampleModel getSampleModel() {
        return image.getSampleModel();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getNumXTiles() {
        return 1;
    }

    public int getNumYTiles() {
        return 1;
    }

    public int getMinTileX() {
        return 0;
    }

    public int getMinTileY() {
        return 0;
    }

    public int getTileWidth() {
        return getWidth();
    }

    public int getTileHeight() {
        return getHeight();
    }

    public int getTileGridXOffset() {
        return minX;
    }

    public int getTileGridYOffset() {
        return minY;
    }

    /**
     * The tile indices are not checked, so any pair returns the whole image as the tile.
     */
    public Raster getTile(int tileX, int tileY) {
        return image.getRaster().createTranslatedChild(minX, minY);
    }

    public Raster getData() {
        return copyData(null);
    }

    public Raster getData(Rectangle rect) {
        return copyData(getTile(0, 0).createCompatibleWritableRaster(rect.x, rect.y, rect.width, rect.height));
    }

    public WritableRaster copyData(WritableRaster raster) {
        Raster tile = getTile(0, 0);
        if (raster == null) {
            raster = tile.createCompatibleWritableRaster(minX, minY, getWidth(), getHeight());
        }
        Rectangle r = raster.getBounds().intersection(tile.getBounds());
        if (!r.isEmpty()) {
            raster.setDataElements(r.x, r.y, r.width, r.height,
                    tile.getDataElements(r.x, r.y, r.width, r.height, null));
        }
        return raster;
    }
}
