/*
 * Stand-in for the maker's cipher library (see Encrypter): deciphers what a URL answers.
 */
package mx.encrypter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

public class UrlDecrypter {

    private final Encrypter encrypter;

    public UrlDecrypter(Encrypter encrypter) {
        this.encrypter = encrypter;
    }

    public InputStream decrypt(URL url) {
        try {
            return encrypter.crypt(url.openStream());
        } catch (IOException e) {
            throw new UncheckedIOException(url + ": " + e.getMessage(), e);
        }
    }
}
