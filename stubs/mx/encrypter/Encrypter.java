/*
 * Stand-in for the maker's cipher library mx.encrypter, which can't be had: AES in CTR mode, keyed
 * by the SHA-256 of the key bytes, with a zero IV. The same call enciphers and deciphers, and
 * openssl enc -aes-256-ctr does the same (see README).
 */
package mx.encrypter;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encrypter {

    private byte[] key;

    public void setKey(byte[] key) {
        this.key = key;
    }

    /** The stream's content, enciphered (or deciphered) as it is read. */
    public InputStream crypt(InputStream in) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"),
                    new IvParameterSpec(new byte[16]));
            return new CipherInputStream(in, cipher);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
