/*
 * Groups image files under one caption and password, creating an IconManager for each name in a
 * ';'-separated list, kept in list order for getIcon. Each path is the folder and the name
 * concatenated as they are; in one-time-password mode the URL-encoded password is appended as
 * "&pwd=", which IconManager.getName strips again. The load flag marks whether the images are
 * loaded, and clearing it drops every loaded bitmap.
 */
package mx.veltazo.manager;

import java.awt.Component;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class ImageManager {

    /* Proprieta' e metodi relativi all'ImageManager */
    private String caption = "";
    /* lista delle icone, una per ogni file */
    private Vector iconList = null;
    private String password = "";
    private boolean load;

    private void initialize() {
        iconList = new Vector();
    }

    public ImageManager(String folderPath, String caption, String filenames, String password, Component comp) {
        construct(folderPath,caption,filenames,password,false, comp);
    }

    public ImageManager(String folderPath, String caption, String filenames, String password, boolean otp, Component comp) {
        construct(folderPath, caption, filenames, password, otp, comp);
    }

    /**
     * String.split drops trailing empty parts, so "a;;" gives one icon, while an empty list gives
     * one icon whose path is the folder alone.
     */
    private void construct(String folderPath, String caption, String filenames, String password, boolean otp, Component component) {

        String fileName = "";
        initialize();
        setCaption(caption);
        setPassword(password);
        setLoad(false);
        /* i nomi dei file sono separati da ';' */
        String[] listOfFileNames = filenames.split(";");
        for (int i = 0; i < listOfFileNames.length; i++) {
            fileName = folderPath + listOfFileNames[i];
            if(otp){
                try {
                    // Encoding turns '&' into %26 and spaces into '+', so the password cannot
                    // break the query it is appended to.
                    fileName += "&pwd=" + URLEncoder.encode(this.getPassword(),"UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    fileName += "&pwd=" + this.getPassword();
                }
            }
            addIcon(new IconManager(fileName, this.getPassword(), component));
        }
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Only a change from true to false clears bitmaps; setting true loads nothing, so each icon's
     * loadBitmap must be called separately. In construct the flag is still false, so nothing is
     * cleared.
     */
    public void setLoad(boolean status) {
        if ( !status && isLoad()) {
            for (int i = 0; i < iconCount(); i++) {
                if (getIcon(i).getBitmap() != null) {
                    getIcon(i).setBitmap(null);
                }
            }
        }
        this.load = status;
    }

    public boolean isLoad() {
        return this.load;
    }

    /**
     * Returns the new size, which is the added icon's index plus one.
     */
    public int addIcon(IconManager icon) {
        iconList.add(icon);
        return iconList.size();
    }

    /**
     * A pos outside 0..iconCount()-1 makes Vector throw ArrayIndexOutOfBoundsException.
     */
    public IconManager getIcon(int pos) {
        return (IconManager) iconList.get(pos);
    }

    public int iconCount() {
        return iconList.size();
    }
}
