/*
 * Stand-in for the CAS-style sign-in server that 002_client validates tickets against, which
 * can't be had here. Start it with: java stubs/CasServer.java PORT (it listens on 127.0.0.1).
 * /login?userName=NAME answers a fresh ticket for NAME as plain text; /securityValidate?ticket=T
 * answers the User XML of T's user once, and a messageCode with no userName for a ticket it
 * doesn't know.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServer {

	private static final Map<String, String> tickets = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/login", exchange -> {
			String ticket = "ST-" + UUID.randomUUID();
			tickets.put(ticket, String.valueOf(param(exchange, "userName")));
			reply(exchange, "text/plain", ticket);
		});
		server.createContext("/securityValidate", exchange -> {
			String userName = tickets.remove(String.valueOf(param(exchange, "ticket")));
			reply(exchange, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><user>" + (userName == null
					? "<messageCode>1</messageCode>"
					: "<messageCode>0</messageCode><userName>" + userName.replace("&", "&amp;").replace("<", "&lt;") + "</userName>")
					+ "</user>");
		});
		server.start();
		System.out.println("Sign-in stand-in on http://127.0.0.1:" + args[0]);
	}

	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2 && nameValue[0].equals(name)) {
				return URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
