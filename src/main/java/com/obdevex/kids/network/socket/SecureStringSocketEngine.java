/*
 * Sends and receives strings over BinarySocketEngine. Outgoing text is turned into UTF-8 bytes,
 * encoded by a Coder and framed; incoming replies are unframed, decoded and turned back into text.
 * The keep-alive constructor passes its flag on to the binary engine.
 */
package com.obdevex.kids.network.socket;

import com.obdevex.kids.network.codec.Coder;
import com.obdevex.kids.network.codec.CoderFactory;

import java.io.IOException;

/**
 * SecureStringSocketEngine
 */
public class SecureStringSocketEngine implements SocketEngine<String> {

    private final BinarySocketEngine binarySocketEngine;
    private final CoderFactory coderFactory;
    private Coder coder;

    public SecureStringSocketEngine(String host, int port, CoderFactory coderFactory) {
        this.binarySocketEngine = new BinarySocketEngine(host, port);
        this.coderFactory = coderFactory;
    }

    public SecureStringSocketEngine(String host, int port, CoderFactory coderFactory, boolean keppAlive) {
        this.binarySocketEngine = new BinarySocketEngine(host, port, keppAlive);
        this.coderFactory = coderFactory;
    }

    @Override
    public void connect() throws IOException {
        binarySocketEngine.connect();
        // A fresh coder, built from the connected binary engine, is needed before any write or
        // read.
        coder = coderFactory.getCoder(binarySocketEngine);
    }

    @Override
    public void connect(int timeout) throws IOException {
       // Unlike the no-argument connect, this passes the read timeout on. The binary engine
       // ignores that timeout when keep-alive is on.
       binarySocketEngine.connect(timeout);
        coder = coderFactory.getCoder(binarySocketEngine);
    }

    @Override
    public void write(String param) throws IOException {
        byte[] bytes = param.getBytes(UTF_8);
        bytes = coder.encode(bytes, true);
        binarySocketEngine.write(bytes);
    }

    @Override
    public String read() throws IOException {
        byte[] bytes = binarySocketEngine.read();
        bytes = coder.decode(bytes, true);
        return new String(bytes, UTF_8);
    }

    @Override
    public void disconnect() {
        binarySocketEngine.disconnect();
    }
}
