/*
 * Sends and receives length-prefixed byte messages over a plain TCP socket using Okio buffers.
 * connect opens the socket and must come before write or read. The buffered sink and source are
 * created lazily on first use and dropped by disconnect, so the next connect gets fresh ones over
 * the new socket's streams.
 */
package com.obdevex.kids.network.socket;

import java.io.IOException;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * BinarySocketEngine the socket which only read and write binary data.
 */
public class BinarySocketEngine implements SocketEngine<byte[]> {

    private final String host;

    private final int port;

    /**
     * When true, the socket uses TCP keep-alive and gets no read timeout. When false, reads time
     * out instead.
     */
    private boolean keppAlive;

    private Socket socket;
    private BufferedSink sink;
    private BufferedSource source;

    public BinarySocketEngine(String host, int port) {
        this(host, port, false);
    }

    public BinarySocketEngine(String host, int port, boolean keppAlive) {
        this.host = host;
        this.port = port;
        this.keppAlive = keppAlive;
    }

    @Override
    public void connect() throws IOException {
        socket = new Socket(DnsUtil.getAddress(host), port);
        if (keppAlive) {
            socket.setKeepAlive(true);
        } else {
            socket.setSoTimeout(TIME_OUT);
        }
    }

    @Override
    public void connect(int timeout) throws IOException {
        socket = new Socket(DnsUtil.getAddress(host), port);
        if (keppAlive) {
            socket.setKeepAlive(true);
        } else {
            socket.setSoTimeout(timeout);
        }
    }

    @Override
    public void write(byte[] param) throws IOException {
        if (sink == null) {
            sink = Okio.buffer(Okio.sink(socket.getOutputStream()));
        }

        // Each message is a 4-byte big-endian length followed by the bytes. An empty array sends
        // only the four length bytes, holding zero.
        sink.writeInt(param.length);
        sink.write(param);
        sink.flush();
    }

    @Override
    public byte[] read() throws IOException {
        if (source == null) {
            source = Okio.buffer(Okio.source(socket.getInputStream()));
        }

        // Frames longer than RECEIVE_LIMIT (10,485,760 bytes) are rejected before any array is
        // allocated. A frame of exactly that size is accepted.
        int byteCount = source.readInt();
        if (byteCount > RECEIVE_LIMIT) {
            throw new IOException("error response, bytesCount:" + byteCount);
        }

        return source.readByteArray(byteCount);
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The fields are cleared even when close fails, so a later connect starts over.
                socket = null;
                sink = null;
                source = null;
            }
        }
    }
}
