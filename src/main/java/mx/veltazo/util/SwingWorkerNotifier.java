package mx.veltazo.util;

/**
 * 
 * l'interfaccia per notificare la fine del lavoro
 * sul processo al thread responsabile della lettura del
 * file.
 *
 */
public interface SwingWorkerNotifier {
	/**
	 * Receives the worker result: the loaded image, or the save stream.
	 */
	public void swingWorkerFinished(Object responso);
}
