/*
 * Stand-in for the house-ad server (https://www.houseads.example/HouseAdsNew/...), which is out of
 * reach here: a small HTTPS server on this machine that serves the files of its folder
 * (stubs/houseads) by their paths, behind a proxy port that tunnels the JVM's CONNECT requests to
 * it. The game's own addresses stay: the JVM's proxy settings (https.proxyHost=127.0.0.1,
 * https.proxyPort=the port) send its requests here, and its trust store settings
 * (javax.net.ssl.trustStore=the key store, javax.net.ssl.trustStorePassword=houseads) trust the
 * server's certificate for www.houseads.example, which keytool makes on the first start.
 * Run: java -cp target/classes houseads.HouseAdServer PORT [FOLDER [KEYSTORE]]
 */
package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HouseAdServer {

	public static final String PASSWORD = "houseads";

	/** The paths served, in order. */
	public final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	private final HttpsServer files;
	private final ServerSocket proxy;

	private HouseAdServer(int port, final File root, File keyStore) throws Exception {
		if (!keyStore.isFile()) {
			keyStore.getAbsoluteFile().getParentFile().mkdirs();
			int made = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
					"-alias", "houseads", "-keyalg", "RSA", "-validity", "3650",
					"-dname", "CN=www.houseads.example", "-ext", "SAN=dns:www.houseads.example")
					.inheritIO().start().waitFor();
			if (made != 0) {
				throw new IOException("keytool could not make " + keyStore);
			}
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(keyStore, PASSWORD.toCharArray()), PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		files = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		files.setHttpsConfigurator(new HttpsConfigurator(tls));
		files.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				served.add(path);
				File file = new File(root, path);
				boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
				byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		files.start();

		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!proxy.isClosed()) {
					try {
						tunnel(proxy.accept());
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}).start();
	}

	/** Answers a CONNECT, whatever host it names, with a tunnel to the HTTPS server. */
	private void tunnel(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		StringBuilder head = new StringBuilder();
		while (!head.toString().endsWith("\r\n\r\n")) {
			int b = in.read();
			if (b < 0) {
				client.close();
				return;
			}
			head.append((char) b);
		}
		if (!head.toString().startsWith("CONNECT ")) {
			client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
					.getBytes(StandardCharsets.US_ASCII));
			client.close();
			return;
		}
		Socket server = new Socket(InetAddress.getLoopbackAddress(), files.getAddress().getPort());
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		pipe(client, server);
		pipe(server, client);
	}

	private static void pipe(final Socket from, final Socket to) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					from.getInputStream().transferTo(to.getOutputStream());
				} catch (IOException e) {
					// the other side closed
				}
				try {
					from.close();
					to.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}).start();
	}

	/**
	 * Serves the files under root at 127.0.0.1:port (0 picks a free one), with the certificate of
	 * keyStore, made there if it is missing.
	 */
	public static HouseAdServer start(int port, File root, File keyStore) throws Exception {
		return new HouseAdServer(port, root, keyStore);
	}

	public int getPort() {
		return proxy.getLocalPort();
	}

	public void stop() throws IOException {
		proxy.close();
		files.stop(0);
	}

	public static void main(String[] args) throws Exception {
		HouseAdServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/houseads"),
				new File(args.length > 2 ? args[2] : "target/houseads.p12"));
		System.out.println("house ads on 127.0.0.1:" + server.getPort());
	}
}
