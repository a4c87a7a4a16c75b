/*
 * Stand-in for Java Advanced Imaging's interpolation choice (see PlanarImage): the stand-in's
 * geometric operations always sample the nearest neighbour, the one type offered.
 */
package javax.media.jai;

public class Interpolation {

    public static final int INTERP_NEAREST = 0;

    public static Interpolation getInstance(int type) {
        if (type != INTERP_NEAREST) {
            throw new IllegalArgumentException("Interpolation " + type + " not available");
        }
        return new Interpolation();
    }
}
