package com.obdevex.kids.standin;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in (stubs/server) with a fresh store from stubs/server/seed.json before
 * each test and stops it after:
 * <pre>
 * &#64;Rule public final StandInServerRule server = new StandInServerRule();
 * </pre>
 * The app reaches it through its own host names, which -Djdk.net.hosts.file=stubs/server/hosts
 * (surefire's argLine) maps to loopback.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(Store.load(StandInServer.defaultSeed()));
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer get() {
        return server;
    }

    public Store store() {
        return server.getStore();
    }
}
