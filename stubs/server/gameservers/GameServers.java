/*
 * Stand-in for the game's two servers, on loopback: the settings server and the serial-code
 * server. It serves stubs/server/settings.txt at /static/settings, and answers
 * /Default.aspx?id=CODE with a page that holds "presentpkt good N" when CODE is listed with its
 * pack N in stubs/server/codes.txt, and a page without it for any other code. Both answers are
 * sent as gb2312, as the app reads them. Start it alone from the project's root with
 * java stubs/server/gameservers/GameServers.java [port]
 */
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameServers {
	private static final Path SETTINGS = Path.of("stubs/server/settings.txt");
	private static final Path CODES = Path.of("stubs/server/codes.txt");
	private static final Charset GB2312 = Charset.forName("gb2312");

	/** Starts the servers on the port (0 picks a free one) and returns the server. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/static/settings", exchange -> send(exchange, Files.readString(SETTINGS)));
		server.createContext("/Default.aspx", exchange -> send(exchange, codePage(exchange)));
		server.start();
		return server;
	}

	/** The settings URL and the code URL up to its "?id=", as the app's settings.url and sncode.url take them. */
	public static String settingsUrl(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/static/settings";
	}

	public static String codeUrl(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Default.aspx?id=";
	}

	private static String codePage(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String code = query != null && query.startsWith("id=")
				? URLDecoder.decode(query.substring(3), StandardCharsets.UTF_8) : "";
		for (String line : Files.readAllLines(CODES)) {
			String[] entry = line.trim().split("\\s+");
			if (entry.length == 2 && entry[0].equals(code))
				return "<html><body>presentpkt good " + entry[1] + "</body></html>";
		}
		return "<html><body>presentpkt bad</body></html>";
	}

	/** Sends the body as gb2312, as the app reads it. */
	public static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(GB2312);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("-Dsettings.url=" + settingsUrl(server));
		System.out.println("-Dsncode.url=" + codeUrl(server));
	}
}
