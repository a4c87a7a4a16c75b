package mx.veltazo.util;

import javax.media.jai.PlanarImage;

public class BitmapLoader {

	
	/**
	 * Il bitmap e' caricato mediante l'utilizzo di un Thread
	 * @param fileName
	 * @param password
	 * @param objToNotify
	 */
	public static void threadLoadBitmap(final String fileName
			, final String password
			, final SwingWorkerNotifier  objToNotify){
	      	
			final SwingWorker worker = new SwingWorker(objToNotify) {
					        public Object construct() {
					                // Returns null when fileName is not a well-formed URL, so the
					                // notifier can receive null.
					                return JAIImageReader.readImage(fileName, password);
					        }
							public void finished() {
							    objToNotify.swingWorkerFinished(get());
							}
					   };
					        worker.start();
	}

	/**
	 * Per il caricamento base non usare il Thread.
	 */
	public static PlanarImage loadBitmap(final String fileName, final String password){
	                // Runs on the calling thread and returns null for a malformed URL.
	                return JAIImageReader.readImage(fileName, password);
	}
}
