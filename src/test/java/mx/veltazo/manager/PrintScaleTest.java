/*
 * Checks how IconManager and PrintIconManager place an image on a page. Test images are written as
 * PNG files and loaded through IconManager. They are printed with a PageFormat whose 100 x 100
 * imageable area starts at (10, 20) on a 200 x 200 white sheet. Single pixels are then sampled.
 */
package mx.veltazo.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The print scale: the image fits the imageable area, shrunk but never enlarged. */
class PrintScaleTest {

    @TempDir
    File dir;

    private IconManager load(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLUE);
        // Red everywhere except the bottom right quarter, which is blue, so where the blue starts
        // shows where the image's centre landed on the paper.
        g.fillRect(width / 2, height / 2, width - width / 2, height - height / 2);
        File file = new File(dir, width + "x" + height + ".png");
        ImageIO.write(image, "png", file);
        IconManager icon = new IconManager(file.toURI().toString(), "", null);
        icon.loadBitmap();
        return icon;
    }

    /** Prints page n on 200 x 200 white paper whose imageable area is (10, 20, 100, 100). */
    private static BufferedImage print(Printable printable, int page, int expected) throws Exception {
        Paper paper = new Paper();
        paper.setSize(200, 200);
        paper.setImageableArea(10, 20, 100, 100);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        BufferedImage sheet = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sheet.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        assertEquals(expected, printable.print(g, format, page));
        return sheet;
    }

    @Test
    void iconShrinksToTheAreaButIsNeverEnlarged() throws Exception {
        // 400 x 200 into 100 x 100: a quarter, 100 x 50
        BufferedImage sheet = print(load(400, 200), 0, Printable.PAGE_EXISTS);
        // The 100 x 50 print covers (10, 20) to (110, 70), with blue from (60, 45), so (108, 68)
        // is blue and (108, 72) lies below the image.
        assertEquals(Color.RED.getRGB(), sheet.getRGB(11, 21));
        assertEquals(Color.BLUE.getRGB(), sheet.getRGB(108, 68));
        assertEquals(Color.WHITE.getRGB(), sheet.getRGB(108, 72));

        // A 40 x 20 image keeps its size: it spans (10, 20) to (50, 40), with blue from (30, 30),
        // so (48, 38) is blue and (52, 38) lies beyond its right edge.
        BufferedImage small = print(load(40, 20), 0, Printable.PAGE_EXISTS);
        assertEquals(Color.BLUE.getRGB(), small.getRGB(48, 38));
        assertEquals(Color.WHITE.getRGB(), small.getRGB(52, 38));

        // Page 1 is refused for this single-page image.
        print(load(40, 20), 1, Printable.NO_SUCH_PAGE);
    }

    @Test
    void cropPrintsTheSelectionFromTheCorner() throws Exception {
        // The crop covers source x 150 to 250 and y 50 to 150. Blue starts at source (200, 100),
        // which is crop (50, 50), so (45, 5) is red and (55, 95) is blue.
        PrintIconManager crop = load(400, 200).cropImage(new Rectangle(150, 50, 100, 100));
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        // left half red, right half blue at full size: 100 x 100 fits as it is
        BufferedImage sheet = print(crop, 0, Printable.PAGE_EXISTS);
        assertEquals(Color.RED.getRGB(), sheet.getRGB(10 + 45, 20 + 5));
        assertEquals(Color.BLUE.getRGB(), sheet.getRGB(10 + 55, 20 + 95));
        assertEquals(Color.WHITE.getRGB(), sheet.getRGB(10 + 102, 20 + 5));
        print(crop, 1, Printable.NO_SUCH_PAGE);

        // a crop left at its place in the source prints from the corner too
        ParameterBlock block = new ParameterBlock().addSource(load(400, 200).getBitmap())
                .add(150f).add(50f).add(100f).add(100f);
        // After the source, the parameters are x, y, width and height as floats.
        BufferedImage kept = print(new PrintIconManager(block), 0, Printable.PAGE_EXISTS);
        assertEquals(Color.RED.getRGB(), kept.getRGB(10 + 45, 20 + 5));
        assertEquals(Color.BLUE.getRGB(), kept.getRGB(10 + 55, 20 + 95));
    }
}
