// Stand-in for the cross-promotion server, which can't be had here: a small HTTP server on this
// machine that answers the POST of front_apps.php and the GET of home_top_app.php with
// {"data":[{"app_name","package_name","app_icon"}, ...]} built from the apps list it is given.
package promo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class PromoServer {
	public final AtomicInteger requests = new AtomicInteger();
	private final HttpServer server;

	/** Each app is {name, package, icon URL}. Listens on a free port of this machine. */
	public PromoServer(String[]... apps) throws IOException, JSONException {
		JSONArray data = new JSONArray();
		for (String[] app : apps) {
			data.put(new JSONObject().put("app_name", app[0]).put("package_name", app[1]).put("app_icon", app[2]));
		}
		byte[] body = new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String[] page : new String[][] { { "/front_apps.php", "POST" }, { "/home_top_app.php", "GET" } }) {
			server.createContext(page[0], exchange -> {
				requests.incrementAndGet();
				boolean ok = exchange.getRequestMethod().equals(page[1]);
				exchange.sendResponseHeaders(ok ? 200 : 405, ok ? body.length : -1);
				try (OutputStream out = exchange.getResponseBody()) {
					if (ok) {
						out.write(body);
					}
				}
			});
		}
		server.start();
	}

	/** The address of one of the server's pages, such as url("front_apps.php"). */
	public String url(String page) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + page;
	}

	public void stop() {
		server.stop(0);
	}
}
