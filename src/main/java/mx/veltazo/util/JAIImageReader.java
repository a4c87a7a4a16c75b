package mx.veltazo.util;

import com.sun.media.jai.codec.MemoryCacheSeekableStream;

import java.awt.image.IndexColorModel;
import java.awt.image.renderable.ParameterBlock;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.RenderedOp;

import mx.encrypter.Encrypter;
import mx.encrypter.UrlDecrypter;

//***********************************************************************
/**
 * Classe per la lettura delle immagini utilizzando i package 
 * <pre>javax.media.jai.</pre> Non presenta alcun attributo d'istanza.
 *
 */
public class JAIImageReader {

	/**
	 * Carica l'immagine
	 * mediante l'utilizzo delle librerie <pre>javax.media.jai.</pre>,
	 * restituisce un riferimento al bitmap.
	 */
	public static RenderedOp readImage(String filename, String password) {
		
		// Stays null when filename is not a valid URL, and null is then returned.
		RenderedOp image = null;
		
		try{		
			// filename must be a URL string such as "file:/tmp/a.png"; a plain path throws
			// MalformedURLException.
			final URL u = new URL(filename);
			
			//se la password e' vuota si tratta di una immagine non criptata
			if(password.equalsIgnoreCase("")){
	    		image = JAI.create("url", u);
			}else{

	    		//crea l'encrypter e setta la chiave
	    		Encrypter enc = new Encrypter();
	    		// The key is the password's bytes in the platform default charset.
	    		enc.setKey(password.getBytes());
	    		
	    		UrlDecrypter urlDecrypter = new UrlDecrypter(enc);
	    		
	    		InputStream stream = urlDecrypter.decrypt(u);
	    		
	    		// Makes the decrypted stream seekable for the "stream" operation by caching it in
	    		// memory.
	    		MemoryCacheSeekableStream mCSS = new MemoryCacheSeekableStream(stream);
	    		
	    		//crea Un Parameter Block x passare gli Argomenti alla Procedura 
	    		ParameterBlock params = new ParameterBlock();
	    		params.add(mCSS);
	    		
	    		image = JAI.create("stream", params);
			}			
			
		} catch (MalformedURLException mue) { 
			//Non permette di caricare alcun file, invia un avviso
			System.err.println(new StringBuffer("Errore caricamento: ").append(filename).toString());
		}
		
		//se l'immagine presenta una tabella dei colori
		//la si applica tramite lookup
		try{
			// Failures are swallowed and the image is returned as it is.
			image = getLut(image);
		}catch(Exception e){}
		
		return image; 
	}
	
	private static RenderedOp getLut(RenderedOp image){
		IndexColorModel icm;
		
		try {
			// An indexed image is expanded through its palette into red, green and blue bands,
			// e.g. a 256-entry palette gives a 3x256 table.
			if ( image.getColorModel() instanceof IndexColorModel ) {
			    icm = (IndexColorModel)image.getColorModel( );
			    int mapSize = icm.getMapSize( );
			    byte[ ][ ] lutData = new byte[ 3 ][ mapSize ];
			    icm.getReds( lutData[ 0 ] );
			    icm.getGreens( lutData[ 1 ] );
			    icm.getBlues( lutData[ 2 ] );
			    LookupTableJAI lut = new LookupTableJAI( lutData );
			    image = JAI.create( "lookup", image, lut );
			}
		} catch (Exception e) {};

		return image;
	}

}
