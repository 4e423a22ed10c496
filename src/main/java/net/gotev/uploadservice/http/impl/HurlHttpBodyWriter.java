/*
 * Adapts a plain OutputStream to the BodyWriter interface, passing each write and flush straight
 * to the stream given at construction, with no buffering or state of its own.
 */
package net.gotev.uploadservice.http.impl;

import java.io.IOException;
import java.io.OutputStream;

import net.gotev.uploadservice.http.BodyWriter;

/**
 * Implementation of BodyWriter that takes an {@link OutputStream}.
 */
public class HurlHttpBodyWriter extends BodyWriter {

    private OutputStream mOutputStream;

    public HurlHttpBodyWriter(OutputStream os) {
        mOutputStream = os;
    }

    @Override
    public void write(byte[] data) throws IOException {
        mOutputStream.write(data);
    }

    @Override
    public void write(byte[] data, int count) throws IOException {
        // Writes only the first count bytes of data, starting at offset 0.
        mOutputStream.write(data, 0, count);
    }

    @Override
    public void flush() throws IOException {
        mOutputStream.flush();
    }
}
