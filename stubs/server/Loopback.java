// Keeps the app on this machine: the JVM's default ProxySelector sends every non-loopback URI to
// the server stand-in on 127.0.0.1 (as an HTTP proxy); only loopback hosts go direct.
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class Loopback extends ProxySelector {
    private final Proxy proxy;

    private Loopback(int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
    }

    public static Loopback install(int port) {
        Loopback selector = new Loopback(port);
        ProxySelector.setDefault(selector);
        return selector;
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        if (host != null && (host.equals("localhost") || host.startsWith("127.")
                || host.equals("::1") || host.equals("[::1]"))) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        return Collections.singletonList(proxy);
    }

    /**
     * The empty body records no failures and rejects no null arguments, whereas the ProxySelector
     * contract has connectFailed throw IllegalArgumentException when any argument is null.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}
