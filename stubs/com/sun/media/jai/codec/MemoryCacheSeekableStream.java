/*
 * Stand-in for Java Advanced Imaging's codec stream, which no registry serves: keeps in memory all
 * that is read from the source, so that a decoder may go back to the start (reset).
 */
package com.sun.media.jai.codec;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class MemoryCacheSeekableStream extends BufferedInputStream {

    public MemoryCacheSeekableStream(InputStream source) {
        super(source);
        mark(Integer.MAX_VALUE);
    }
}
