/*
 * Declares a one-method contract that turns a name and a URL into an InputStream for callers to
 * read.
 */
package mx.veltazo.interf;

import java.io.InputStream;
import java.net.URL;

public interface IDecrypter {
	
	public InputStream decrypter(String imageName,URL res);
	
}
