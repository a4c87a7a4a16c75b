/*
 * Stand-in for the maker's image server, which can't be had: it serves the files of one folder.
 * GET ...?f=<file name>&pwd=<password> answers the file enciphered with the password's bytes by
 * the mx.encrypter stand-in; without pwd the file as it is; a missing file gets 404.
 */
package imageserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import mx.encrypter.Encrypter;

public class ImageServer implements HttpHandler {

    private final File folder;

    private ImageServer(File folder) {
        this.folder = folder;
    }

    /** Arguments: the folder, the port (0 takes a free one). Prints the port it took. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("port " + server.getAddress().getPort());
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new ImageServer(folder));
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("GET " + exchange.getRequestURI());
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        File file = query.containsKey("f") ? new File(folder, new File(query.get("f")).getName()) : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        InputStream in = new FileInputStream(file);
        if (query.containsKey("pwd")) {
            Encrypter encrypter = new Encrypter();
            encrypter.setKey(query.get("pwd").getBytes());
            in = encrypter.crypt(in);
        }
        exchange.sendResponseHeaders(200, 0);
        try (InputStream content = in; OutputStream out = exchange.getResponseBody()) {
            content.transferTo(out);
        }
    }
}
