// Stand-in for the Pulse ("3P") payment app's local HTTP API on the device (127.0.0.1:4040, pulse3p), a program: it keeps the payments it is asked for and answers their state.
package hosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The payment app as pulse3p calls it, with the header Api-Key (a request with another key gets 401):
 * <ul>
 * <li>POST /api/v1/initPayment, a JSON body whose action holds amount (cents) and transactionId: the body is
 * appended to pulse-<host>-<port>.json and the payment becomes "pending"; the answer is its state.</li>
 * <li>GET /api/v1/payment/checkPayment?clientTransactionId=<id>: {"status": "pending" | "approved"}. A payment
 * not asked for yet is pending too (pulse3p polls at the moment it posts initPayment).</li>
 * </ul>
 * The customer's card is accepted with approve(id), as on the app's screen.
 */
public class PulseStandIn {
	private static final Pattern ID = Pattern.compile("\"transactionId\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern AMOUNT = Pattern.compile("\"amount\"\\s*:\\s*(\\d+)");
	private final String host, apiKey;
	private final int port;
	private final File file;
	private final Map<String, String> states = new HashMap<>();
	private final Map<String, Long> amounts = new HashMap<>();
	private HttpServer http;
	private int polls;
	private volatile int delay;

	public PulseStandIn(String host, int port, String apiKey, File dir) {
		this.host = host;
		this.port = port;
		this.apiKey = apiKey;
		this.file = new File(dir, "pulse-" + host + "-" + port + ".json");
	}

	public synchronized void start() throws IOException {
		file.getParentFile().mkdirs();
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/api/v1/initPayment", this::init);
		http.createContext("/api/v1/payment/checkPayment", this::check);
		http.start();
	}

	public synchronized void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	/** The amount in cents of the payment asked for with this id, null if none. */
	public synchronized Long amount(String id) {
		return amounts.get(id);
	}

	/** State requests answered so far. */
	public synchronized int polls() {
		return polls;
	}

	/** State requests are answered this many milliseconds late. */
	public void answerAfter(int milliseconds) {
		delay = milliseconds;
	}

	/** The customer pays: the payment is approved. */
	public synchronized void approve(String id) {
		states.put(id, "approved");
	}

	private void init(HttpExchange x) throws IOException {
		byte[] body = x.getRequestBody().readAllBytes();
		String json = new String(body, StandardCharsets.UTF_8);
		Matcher id = ID.matcher(json), amount = AMOUNT.matcher(json);
		if (!authorised(x))
			return;
		if (!id.find() || !amount.find()) {
			answer(x, 400, "{\"status\":\"error\"}");
			return;
		}
		synchronized (this) {
			try (FileOutputStream f = new FileOutputStream(file, true)) {
				f.write(body);
				f.write('\n');
			}
			states.put(id.group(1), "pending");
			amounts.put(id.group(1), Long.parseLong(amount.group(1)));
		}
		answer(x, 200, "{\"status\":\"pending\",\"clientTransactionId\":\"" + id.group(1) + "\"}");
	}

	private void check(HttpExchange x) throws IOException {
		String q = x.getRequestURI().getQuery();
		String id = q != null && q.startsWith("clientTransactionId=") ? q.substring(20) : "";
		if (!authorised(x))
			return;
		String state;
		synchronized (this) {
			polls++;
			state = states.getOrDefault(id, "pending");
		}
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		answer(x, 200, "{\"status\":\"" + state + "\",\"clientTransactionId\":\"" + id + "\"}");
	}

	private boolean authorised(HttpExchange x) throws IOException {
		if (apiKey.equals(x.getRequestHeaders().getFirst("Api-Key")))
			return true;
		answer(x, 401, "{\"status\":\"error\"}");
		return false;
	}

	private static void answer(HttpExchange x, int code, String json) throws IOException {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(code, b.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(b);
		}
	}

	/** Arguments: folder apiKey [host [port]]. Each line typed on stdin approves the payment of that id. */
	public static void main(String[] args) throws Exception {
		PulseStandIn p = new PulseStandIn(args.length > 2 ? args[2] : "127.0.0.1", args.length > 3 ? Integer.parseInt(args[3]) : 4040, args[1], new File(args[0]));
		p.start();
		System.out.println("Pulse app API on " + p.host + ":" + p.port + ", keeping " + p.file + "; type an id to approve it");
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			p.approve(line.trim());
		Thread.currentThread().join();
	}
}
