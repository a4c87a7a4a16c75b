/*
 * Stand-in for Java Advanced Imaging (see PlanarImage): the operations the viewer names, on
 * javax.imageio and java.awt.image, each computed at once.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;

/**
 * Each operation is computed at once into one BufferedImage, unlike Java Advanced Imaging, whose
 * RenderedOp defers the work until pixels are asked for.
 */
public final class JAI {

    private JAI() {
    }

    /** A source image, or else one parameter. */
    public static RenderedOp create(String opName, Object param) {
        ParameterBlock pb = new ParameterBlock();
        if (param instanceof RenderedImage) {
            pb.addSource(param);
        } else {
            pb.add(param);
        }
        return create(opName, pb);
    }

    public static RenderedOp create(String opName, RenderedImage source, Object param) {
        return create(opName, new ParameterBlock().addSource(source).add(param));
    }

    public static RenderedOp create(String opName, RenderedImage source,
            Object param1, Object param2, Object param3) {
        return create(opName, new ParameterBlock().addSource(source).add(param1).add(param2).add(param3));
    }

    /**
     * Operations: url, stream, rotate, translate, crop, invert, scale, lookup, encode, filestore.
     */
    public static RenderedOp create(String opName, ParameterBlock pb) {
        String op = opName.toLowerCase();
        try {
            if (op.equals("url")) {
                return decode(ImageIO.read((URL) pb.getObjectParameter(0)), opName);
            }
            if (op.equals("stream")) {
                return decode(ImageIO.read((InputStream) pb.getObjectParameter(0)), opName);
            }
            PlanarImage src = (PlanarImage) pb.getRenderedSource(0);
            // The interpolation parameter that Java Advanced Imaging takes after the other
            // parameters is never read, so rotate and scale always sample the nearest neighbour
            // instead of using the Interpolation given.
            if (op.equals("rotate")) {
                return affine(src, AffineTransform.getRotateInstance(pb.getFloatParameter(2),
                        pb.getFloatParameter(0), pb.getFloatParameter(1)));
            }
            if (op.equals("scale")) {
                AffineTransform at = AffineTransform.getTranslateInstance(pb.getFloatParameter(2),
                        pb.getFloatParameter(3));
                at.scale(pb.getFloatParameter(0), pb.getFloatParameter(1));
                return affine(src, at);
            }
            // Fractional shifts are rounded to whole pixels and only the origin moves, whereas
            // Java Advanced Imaging resamples a fractional shift with an interpolation.
            if (op.equals("translate")) {
                return new RenderedOp(src.image, src.minX + Math.round(pb.getFloatParameter(0)),
                        src.minY + Math.round(pb.getFloatParameter(1)));
            }
            if (op.equals("crop")) {
                int x = Math.round(pb.getFloatParameter(0));
                int y = Math.round(pb.getFloatParameter(1));
                return new RenderedOp(src.image.getSubimage(x - src.minX, y - src.minY,
                        Math.round(pb.getFloatParameter(2)), Math.round(pb.getFloatParameter(3))), x, y);
            }
            if (op.equals("invert")) {
                return invert(src);
            }
            if (op.equals("lookup")) {
                return lookup(src, ((LookupTableJAI) pb.getObjectParameter(0)).getByteData());
            }
            if (op.equals("encode")) {
                write(src, (String) pb.getObjectParameter(1), pb.getObjectParameter(0));
                return new RenderedOp(src.image, src.minX, src.minY);
            }
            if (op.equals("filestore")) {
                write(src, (String) pb.getObjectParameter(1), new File((String) pb.getObjectParameter(0)));
                return new RenderedOp(src.image, src.minX, src.minY);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(opName + ": " + e.getMessage(), e);
        }
        throw new IllegalArgumentException("Operation not available: " + opName);
    }

    private static RenderedOp decode(BufferedImage image, String opName) {
        if (image == null) {
            throw new IllegalArgumentException(opName + ": no decoder for this image");
        }
        return new RenderedOp(image, 0, 0);
    }

    /**
     * Maps the source through the transform: each destination pixel takes the source pixel under
     * its centre. The result's minX and minY are where the pixels land.
     */
    private static RenderedOp affine(PlanarImage src, AffineTransform at) {
        Rectangle2D b = at.createTransformedShape(
                new Rectangle(src.minX, src.minY, src.getWidth(), src.getHeight())).getBounds2D();
        // the float angle's rounding is trimmed off, so a quarter turn keeps whole pixels
        int x0 = (int) Math.floor(b.getMinX() + 1e-3);
        int y0 = (int) Math.floor(b.getMinY() + 1e-3);
        Raster in = src.image.getRaster();
        WritableRaster out = in.createCompatibleWritableRaster(
                Math.max(1, (int) Math.ceil(b.getMaxX() - 1e-3) - x0),
                Math.max(1, (int) Math.ceil(b.getMaxY() - 1e-3) - y0));
        AffineTransform inverse;
        try {
            inverse = at.createInverse();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        Point2D.Double p = new Point2D.Double();
        Object pixel = null;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                p.setLocation(x0 + x + 0.5, y0 + y + 0.5);
                inverse.transform(p, p);
                int sx = (int) Math.floor(p.x) - src.minX;
                int sy = (int) Math.floor(p.y) - src.minY;
                if (sx >= 0 && sy >= 0 && sx < in.getWidth() && sy < in.getHeight()) {
                    pixel = in.getDataElements(sx, sy, pixel);
                    out.setDataElements(x, y, pixel);
                }
            }
        }
        return new RenderedOp(image(src.getColorModel(), out), x0, y0);
    }

    /** Each band value v becomes the band's maximum less v. */
    private static RenderedOp invert(PlanarImage src) {
        WritableRaster out = src.image.copyData(null);
        int[] samples = null;
        for (int band = 0; band < out.getNumBands(); band++) {
            int max = (1 << out.getSampleModel().getSampleSize(band)) - 1;
            samples = out.getSamples(0, 0, out.getWidth(), out.getHeight(), band, samples);
            for (int i = 0; i < samples.length; i++) {
                samples[i] = max - samples[i];
            }
            out.setSamples(0, 0, out.getWidth(), out.getHeight(), band, samples);
        }
        return new RenderedOp(image(src.getColorModel(), out), src.minX, src.minY);
    }

    /** Output band b is table[b] at the source's value, so a palette image comes out RGB. */
    private static RenderedOp lookup(PlanarImage src, byte[][] table) {
        Raster in = src.image.getRaster();
        WritableRaster out = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE,
                in.getWidth(), in.getHeight(), table.length, null);
        for (int band = 0; band < table.length; band++) {
            int inBand = Math.min(band, in.getNumBands() - 1);
            for (int y = 0; y < in.getHeight(); y++) {
                for (int x = 0; x < in.getWidth(); x++) {
                    out.setSample(x, y, band, table[band][in.getSample(x, y, inBand)] & 0xff);
                }
            }
        }
        return new RenderedOp(image(PlanarImage.createColorModel(out.getSampleModel()), out),
                src.minX, src.minY);
    }

    private static BufferedImage image(ColorModel cm, WritableRaster raster) {
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
    }

    /** A format that takes no alpha, such as JPEG, gets the image drawn on RGB. */
    private static void write(PlanarImage src, String format, Object output) throws IOException {
        BufferedImage image = src.image;
        if (!ImageIO.getImageWriters(ImageTypeSpecifier.createFromRenderedImage(image), format).hasNext()) {
            image = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
            image.createGraphics().drawImage(src.image, 0, 0, null);
        }
        boolean written = output instanceof File ? ImageIO.write(image, format, (File) output)
                : ImageIO.write(image, format, (OutputStream) output);
        if (!written) {
            throw new IOException("no writer for " + format);
        }
    }
}
