package mx.veltazo.util;

import java.security.SecureRandom;

/**
 * Generatore di password monouso (PASSWORD=OTP).
 */
public class GenPassword {

	/**
	 * Caratteri ammessi nella password.
	 */
	private static final String CARATTERI = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Lunghezza della password.
	 */
	private static final int LUNGHEZZA = 16;

	private static SecureRandom random = new SecureRandom();

	/**
	 * @return una nuova password casuale ad ogni chiamata
	 */
	public static String getPassword() {
		StringBuffer password = new StringBuffer();
		for (int i = 0; i < LUNGHEZZA; i++) {
			password.append(CARATTERI.charAt(random.nextInt(CARATTERI.length())));
		}
		return password.toString();
	}
}
