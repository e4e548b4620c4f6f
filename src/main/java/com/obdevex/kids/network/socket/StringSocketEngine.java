/*
 * Sends and receives plain strings by converting them to and from UTF-8 bytes and passing those
 * through BinarySocketEngine, with no coding step.
 */
package com.obdevex.kids.network.socket;

import java.io.IOException;

/**
 * StringSocketEngine the socket which only read and write string.
 */
public class StringSocketEngine implements SocketEngine<String> {

    private final BinarySocketEngine binarySocketEngine;

    public StringSocketEngine(String host, int port) {
        binarySocketEngine = new BinarySocketEngine(host, port);
    }

    @Override
    public void connect() throws IOException {
        binarySocketEngine.connect();
    }

    @Override
    public void connect(int timeout) throws IOException {

    }

    @Override
    public void write(String param) throws IOException {
        // The length prefix counts bytes, not characters. For example, "héllo" has 5 characters
        // but 6 UTF-8 bytes, so 6 is sent.
        byte[] bytes = param.getBytes(UTF_8);
        binarySocketEngine.write(bytes);
    }

    @Override
    public String read() throws IOException {
        byte[] bytes = binarySocketEngine.read();
        return new String(bytes, UTF_8);
    }

    @Override
    public void disconnect() {
        binarySocketEngine.disconnect();
    }
}
