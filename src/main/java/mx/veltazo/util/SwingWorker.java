package mx.veltazo.util;

import javax.swing.SwingUtilities;

/**
 * Esegue construct() su un thread separato e, terminato construct (comunque
 * sia terminato), esegue finished() sul thread degli eventi.
 */
public abstract class SwingWorker {

	/**
	 * Oggetto da notificare a fine lavoro; puo' essere null.
	 */
	private SwingWorkerNotifier objToNotify = null;

	private Object value = null;

	private Thread thread = null;

	public SwingWorker() {
	}

	public SwingWorker(SwingWorkerNotifier objToNotify) {
		this.objToNotify = objToNotify;
	}

	/**
	 * Il lavoro da eseguire sul thread separato.
	 * @return il risultato restituito da get()
	 */
	public abstract Object construct();

	/**
	 * Eseguito sul thread degli eventi dopo construct; notifica il risultato
	 * all'oggetto passato al costruttore.
	 */
	public void finished() {
		if (objToNotify != null) {
			objToNotify.swingWorkerFinished(get());
		}
	}

	/**
	 * Attende la fine di construct.
	 * @return il valore restituito da construct, null se e' fallito
	 */
	public Object get() {
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		return value;
	}

	/**
	 * Avvia il thread.
	 */
	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					value = construct();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							finished();
						}
					});
				}
			}
		});
		thread.start();
	}
}
