/*
 * Common contract for the socket engines: connect, write, read and disconnect, plus shared limits.
 */
package com.obdevex.kids.network.socket;

import java.io.IOException;
import java.nio.charset.Charset;

public interface SocketEngine<T> {

    /**
     * Largest allowed incoming frame: 10 << 20 is 10,485,760 bytes.
     */
    int RECEIVE_LIMIT = 10 << 20;
    /**
     * Used as the socket read timeout, in milliseconds, by the no-argument connect.
     */
    int TIME_OUT = 15000; // 15s
    Charset UTF_8 = Charset.forName("UTF-8");
    void connect() throws IOException;

    void connect(int timeout) throws IOException;

    void write(T param) throws IOException;

    T read() throws IOException;

    void disconnect();

}
