/*
 * Uses the same framing as BinarySocketEngine, but a Coder encodes every outgoing array and
 * decodes every incoming one before it touches the socket.
 */
package com.obdevex.kids.network.socket;

import com.obdevex.kids.network.codec.Coder;
import com.obdevex.kids.network.codec.CoderFactory;

import java.io.IOException;

/**
 * SecureBinarySocketEngine
 */
public class SecureBinarySocketEngine implements SocketEngine<byte[]> {

    private final BinarySocketEngine binarySocketEngine;
    private final CoderFactory coderFactory;
    private Coder coder;

    public SecureBinarySocketEngine(String host, int port, CoderFactory coderFactory) {
        this.binarySocketEngine = new BinarySocketEngine(host, port);
        this.coderFactory = coderFactory;
    }

    @Override
    public void connect() throws IOException {
        binarySocketEngine.connect();
        // The coder is fetched after the socket is open and is handed the connected engine. Each
        // connect replaces the old coder with a new one. write and read depend on the coder, so
        // connect must be called first.
        coder = coderFactory.getCoder(binarySocketEngine);
    }

    @Override
    public void connect(int timeout) throws IOException {

    }

    @Override
    public void write(byte[] param) throws IOException {
        byte[] bs = coder.encode(param, false);
        binarySocketEngine.write(bs);
    }

    @Override
    public byte[] read() throws IOException {
        byte[] bytes = binarySocketEngine.read();
        return coder.decode(bytes, false);
    }

    @Override
    public void disconnect() {
        binarySocketEngine.disconnect();
    }
}
