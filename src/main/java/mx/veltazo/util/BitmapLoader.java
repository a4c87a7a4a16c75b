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
			, SwingWorkerNotifier  objToNotify){
	      	
			// The anonymous worker reaches the notifier through this final copy in finished().
			final SwingWorkerNotifier objToNotify1 = objToNotify;
			final SwingWorker worker = new SwingWorker(objToNotify) {
					        public Object construct() {
									PlanarImage image=null;

					                // Returns null when fileName is not a well-formed URL, so the
					                // notifier can receive null.
					                image = JAIImageReader.readImage(fileName, password);
									
					                return image;
					        }
							public void finished() {
							    objToNotify1.swingWorkerFinished(get());
							}
					   };
					        worker.start();
	}

	/**
	 * Per il caricamento base non usare il Thread.
	 */
	public static PlanarImage loadBitmap(final String fileName, final String password){
					PlanarImage image=null;
	                // Runs on the calling thread and returns null for a malformed URL.
	                image = JAIImageReader.readImage(fileName, password);
	                return image;
	}
}
