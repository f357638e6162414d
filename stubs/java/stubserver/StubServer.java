// Stand-in servers for the app's backend and content service, which can't be had here: plain Java on
// the JDK's HTTP server, on the address of the app's setting (ServerSetting: 127.0.0.1 by default).
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

public final class StubServer {
    private static HttpServer running;

    private StubServer() {
    }

    /** Starts the stand-ins on the setting's port unless they already run in this process. */
    public static synchronized HttpServer start() throws IOException {
        if (running != null) return running;
        URI address = URI.create(com.yt.hkxgs.conf.ServerSetting.INSTANCE.address());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        // each stand-in registers its paths here
        stubserver.content.ContentServer.register(server);
        server.start();
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) running.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers on " + running.getAddress());
    }
}
