/*
 * Stand-in for Java Advanced Imaging's operation node (see PlanarImage): the result of JAI.create,
 * computed at once.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    RenderedOp(BufferedImage image, int minX, int minY) {
        super(image, minX, minY);
    }
}
