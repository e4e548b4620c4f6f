/*
 * Wraps another SocketEngine and adds request. request runs one full exchange of connect, write
 * and read, then closes the connection in every case.
 */
package com.obdevex.kids.network.socket;

import java.io.IOException;

/**
 * BetterSocketEngine the socket which disconnect immediately after read or write.
 */
public class BetterSocketEngine<T> implements SocketEngine<T> {

    private SocketEngine<T> engine;

    public BetterSocketEngine(SocketEngine<T> engine) {
        this.engine = engine;
    }

    /**
     * Any IOException is printed and swallowed, so the caller gets null on failure. Unchecked
     * exceptions still propagate, but only after disconnect has run.
     */
    public T request(T param) {
        T response = null;
        try {
            connect();
            write(param);
            response = read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            disconnect();
        }

        return response;
    }

    @Override
    public void connect() throws IOException {
        engine.connect();
    }

    @Override
    public void connect(int timeout) throws IOException {

    }

    @Override
    public void write(T param) throws IOException {
        engine.write(param);
    }

    @Override
    public T read() throws IOException {
        return engine.read();
    }

    @Override
    public void disconnect() {
        engine.disconnect();
    }
}
