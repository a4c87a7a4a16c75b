/*
 * Holds the viewer's title and version text as public static strings.
 */
package mx.veltazo.applet;

public class ViewerRelease {
  
  
	/**
	 * Titolo.
	 */
   public static String title = "Visualizzatore Immagini";
  /**
   * Versione.
   */
   public static String version = "by (c) Mx Ver. 2.1.2";
}
