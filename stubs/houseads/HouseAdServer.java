/*
 * Stand-in for the house-ad server (http://www.houseads.example/HouseAdsNew/...), which is out of
 * reach here: a small HTTP server on this machine that serves the files of its folder
 * (stubs/houseads) by their paths. The game's own addresses stay: the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=the port) send its requests here.
 * Run: java -cp target/classes houseads.HouseAdServer PORT [FOLDER]
 */
package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class HouseAdServer {

	/** Serves the files under root on 127.0.0.1 at port (0 picks a free one). */
	public static HttpServer start(int port, final File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath());
				boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
				byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/houseads"));
		System.out.println("house ads on 127.0.0.1:" + server.getAddress().getPort());
	}
}
