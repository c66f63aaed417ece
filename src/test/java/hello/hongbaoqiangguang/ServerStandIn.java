package hello.hongbaoqiangguang;

import java.io.IOException;

import standin.server.AppServer;

/**
 * Test support: starts the app's server stand-in (stubs/standin/server/AppServer) once and points
 * the app at it through the JVM's proxy settings, bypassing no host. Call start() before the code
 * under test makes its first request; read codes and accounts through AppServer's static calls.
 */
public final class ServerStandIn {

    public static int start() throws IOException {
        int port = AppServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }
}
