package mx.veltazo.manager;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Builds cursors from GIF resources or standard cursor types; custom cursors use a hotspot of
 * (8,8).
 */
public class CursorManager {

    /* Costanti */
    public static final int hotSpotX = 8;
    public static final int hotSpotY = 8;

    /* Metodi pubblici */
    /**
     * Imposta il cursore scegliendolo tra i file in formato GIF
     * presenti nella cartella icon
     * @param toolName the toolName
     */
    public static Cursor loadMouseCursor(String toolName) {
        String crsLocation = new StringBuffer("icon/").append(toolName).append(".gif").toString();
        try {
            // The relative name resolves against this class's package, so the GIF must sit under
            // mx/veltazo/manager/icon/.
            URL cursorURL = CursorManager.class.getResource(crsLocation);
            ImageIcon imageIcon = new ImageIcon(cursorURL);
            Point point = new Point(hotSpotX, hotSpotY);
            return Toolkit.getDefaultToolkit().createCustomCursor(imageIcon.getImage(), point, toolName);
        } catch (Exception ex) {
            return new Cursor(Cursor.DEFAULT_CURSOR);
        }
    }

    /**
     * Imposta il cursore prendendolo tra quelli gia pronti di swing che sono:
     * Cursor.DEFAULT_CURSOR;
     * Cursor.WAIT_CURSOR;
     * Cursor.CROSSHAIR_CURSOR;
     * Cursor.TEXT_CURSOR;
     * Cursor.HAND_CURSOR;
     * @param crsType the type of cursor
     */
    public static Cursor defaultMouseCursor(int crsType) {
        return new Cursor(crsType);
    }
}
