/*
 * Each test writes images into a temporary folder, starts the application on a properties file as
 * main does, and waits for the first panel to show a given file. The cases are a plain local
 * folder, image URLs fetched from an HTTP image server with a one-time password per image, and a
 * file encrypted with AES in CTR mode under a fixed password that the viewer has to decipher.
 */
package mx.veltazo.application;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;
import mx.veltazo.manager.IconManager;

class SftViewerApplicationTest {

    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        disposeAll();
    }

    @Test
    void startShowsTheCurrentImage() throws Exception {
        writeImage(dir, "uno.png", 40, 30, Color.RED);
        writeImage(dir, "due.png", 60, 20, Color.BLUE);
        // CURRENT=1 picks the second entry, so due.png, 60 pixels wide and blue, is the one shown.
        SftViewerApplication application = startApplication(dir, "IMAGEDIR=" + imageDir(dir),
                "IMAGE0=uno.png", "IMAGE1=due.png", "CURRENT=1");

        IconManager icon = waitShown(application, 0, "due.png");
        assertEquals(60, icon.getWidth());
        assertEquals(Color.BLUE.getRGB(), rgb(icon.getBitmap(), 5, 5));
        assertTrue(application.isShowing());
    }

    @Test
    void oneTimePasswordsGoToTheImageServer() throws Exception {
        writeImage(dir, "uno.png", 40, 30, Color.RED);
        writeImage(dir, "due.png", 60, 20, Color.BLUE);
        // Port 0 lets the system choose a free port, which the IMAGEDIR URL reads back from the
        // server address.
        HttpServer server = ImageServer.start(dir, 0);
        try {
            SftViewerApplication application = startApplication(dir,
                    "IMAGEDIR=http://localhost:" + server.getAddress().getPort() + "/image?f=",
                    "IMAGE0=uno.png", "IMAGE1=due.png", "PASSWORD=OTP", "CURRENT=0");
            IconManager uno = waitShown(application, 0, "uno.png");
            assertEquals(Color.RED.getRGB(), rgb(uno.getBitmap(), 5, 5));
            assertEquals("uno.png", uno.getName());
            click(application, "next");
            IconManager due = waitShown(application, 0, "due.png");
            assertEquals(Color.BLUE.getRGB(), rgb(due.getBitmap(), 5, 5));
            String first = uno.getFileName();
            String second = due.getFileName();

            // The password is the text after "&pwd=" in the loaded file name, 5 being that
            // marker's length; each image is expected to get its own non-empty one.
            String firstPassword = first.substring(first.indexOf("&pwd=") + 5);
            assertTrue(firstPassword.length() > 0);
            assertNotEquals(firstPassword, second.substring(second.indexOf("&pwd=") + 5));
        } finally {
            // Stopped in finally so the server is closed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    void fixedPasswordDeciphersTheFile() throws Exception {
        File plain = writeImage(dir, "chiaro.png", 30, 30, Color.ORANGE);
        // The key is the SHA-256 digest of the password and the counter starts from 16 zero bytes;
        // CTR without padding keeps the file the same length as the PNG.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("SHA-256").digest("segreta".getBytes()), "AES"),
                new IvParameterSpec(new byte[16]));
        Files.write(new File(dir, "cifrato.bin").toPath(), cipher.doFinal(Files.readAllBytes(plain.toPath())));

        SftViewerApplication application = startApplication(dir, "IMAGEDIR=" + imageDir(dir),
                "IMAGE0=cifrato.bin", "PASSWORD0=segreta", "CURRENT=0");
        assertEquals(Color.ORANGE.getRGB(), rgb(waitShown(application, 0, "cifrato.bin").getBitmap(), 5, 5));
    }
}
