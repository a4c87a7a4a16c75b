/*
 * Stand-in for Java Advanced Imaging's lookup table (see PlanarImage): one byte table a band,
 * indexed from 0.
 */
package javax.media.jai;

public class LookupTableJAI {

    private final byte[][] data;

    public LookupTableJAI(byte[][] data) {
        this.data = data;
    }

    public byte[][] getByteData() {
        return data;
    }
}
