package mx.veltazo.applet;

/**
 * Descrizione di un'immagine da caricare, letta dai parametri IMAGEn, CAPTIONn e PASSWORDn.
 */
public class ImageInfo {

	/**
	 * Nome del file (o dei file separati da ';').
	 */
	private String fileName = "";

	/**
	 * Nome mostrato nella combo di navigazione; senza CAPTIONn e' il nome del file.
	 */
	private String caption = "";

	/**
	 * Password di lettura; vuota se l'immagine non e' criptata.
	 */
	private String password = "";

	/**
	 * True se la password e' monouso (PASSWORD=OTP).
	 */
	private boolean otp = false;

	/**
	 * Costruttore.
	 * 
	 * @param fileName
	 *            nome del file
	 */
	public ImageInfo(String fileName) {
		this.fileName = fileName;
		this.caption = fileName;
	}

	public String getFileName() {
		return fileName;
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

	public boolean isOtp() {
		return otp;
	}

	public void setOtp(boolean otp) {
		this.otp = otp;
	}
}
