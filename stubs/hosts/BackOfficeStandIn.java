// Stand-in for the back-office REST API (https://203.0.113.10:8443/api) and its cloud .aspx pages (get_table.aspx, new_registration.aspx), with the licence endpoints of a licence server that always refuses.
package hosts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * One HTTPS port serves what the code calls: /api/... (syncservice, richiestelog, licenceform through
 * syncservice._webpath) and [/DEMOCLOUD|/DEMOFOOD]/API/... (licenceform's literal https://203.0.113.10).
 * The data store is the folder tables/ of the data dir: one JSON array of rows per table, named as the code
 * names the table (Tab_IVA.json, Tab_IVA_Descrizioni.json, Listino.json, Archivio_Utenti.json...). A row set with
 * setRow waits there as changed until the app confirms it (PUT /Tabelle/, PUT /Listino/), as the back office
 * tells each device what it has not taken yet. Sales, stock movements, confirmations and the licence calls are
 * kept in memory (received) and in the folder received/ of the data dir. Every /Licenses... call and
 * new_registration.aspx gets 403 with the body REFUSAL. The certificate is self-signed, made by the JDK's keytool
 * at start into backoffice.p12 of the data dir, for the address it listens on, 127.0.0.1, 203.0.113.10 and localhost.
 */
public class BackOfficeStandIn {
	public static final int DEFAULT_PORT = 8443;
	public static final String REFUSAL = "Licenza non valida";
	public static final String DUPLICATE_SALE = "-1 vendita già presente";
	private static final char[] PASS = "backoffice".toCharArray();
	/** Tables sent with a synchronised table that are not TABLE_* joined by IDTab: table, related table, its field holding the key. */
	private static final String[][] RELATED = { { "Listino", "Listino_Ingredienti", "ID_Prodotto" }, { "Listino", "ListiniPrezzi_Coda", "IDProdotto" },
			{ "Tab_PersProdotti", "Gestione_Personalizzazioni", "ID_Pers" }, { "Tab_TipiVariazioni", "Gestione_Variazioni", "ID_TipoVariazione" } };
	private final String host;
	private final int port;
	private final File dir, tables;
	private final Set<String> changed = new HashSet<>();
	private final Map<String, List<String>> received = new HashMap<>();
	private String logRequest = "N";
	private HttpsServer server;
	private SSLContext client;

	public BackOfficeStandIn(String host, int port, File dataDir) {
		this.host = host;
		this.port = port;
		this.dir = dataDir;
		this.tables = new File(dataDir, "tables");
	}

	public BackOfficeStandIn(int port, File dataDir) {
		this("127.0.0.1", port, dataDir);
	}

	public synchronized void start() throws Exception {
		tables.mkdirs();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore(new File(dir, "backoffice.p12"), host))) {
			keys.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
		trust.load(null, null);
		trust.setCertificateEntry("backoffice", keys.getCertificate("backoffice"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress(host, port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/**
	 * The self-signed certificate, made once with the JDK's keytool:
	 * keytool -genkeypair -alias backoffice -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1
	 * -ext SAN=ip:HOST,ip:127.0.0.1,ip:203.0.113.10,dns:localhost -storetype PKCS12 -keystore FILE -storepass backoffice
	 */
	public static File keystore(File file, String host) throws IOException, InterruptedException {
		if (!file.exists()) {
			file.getAbsoluteFile().getParentFile().mkdirs();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backoffice", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:" + host + ",ip:127.0.0.1,ip:203.0.113.10,dns:localhost",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS)).inheritIO().start();
			if (p.waitFor() != 0)
				throw new IOException("keytool could not make " + file);
		}
		return file;
	}

	/** A client SSLContext that trusts this server's certificate only (after start). */
	public SSLContext clientSslContext() {
		return client;
	}

	/** Makes HttpsURLConnection trust this server for the rest of the run (its certificate names both addresses). */
	public void trustForRun() {
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
	}

	/** Copies the JSON tables of a seed folder (e.g. stubs/hosts/backoffice) into the store, unchanged for the app. */
	public synchronized void seed(File seedDir) throws IOException {
		tables.mkdirs();
		for (File f : seedDir.listFiles((d, n) -> n.endsWith(".json")))
			Files.copy(f.toPath(), new File(tables, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The rows of a table in the store (a copy). */
	public synchronized List<Map<String, Object>> rows(String table) throws IOException {
		return load(table);
	}

	/** Adds or replaces (same key: ID, ID_Prodotto for Listino) a row of a table and marks it changed for the app. */
	public synchronized void setRow(String table, Map<String, Object> row) throws IOException {
		String key = key(table);
		List<Map<String, Object>> rows = load(table);
		rows.removeIf(r -> String.valueOf(r.get(key)).equals(String.valueOf(row.get(key))));
		rows.add(new LinkedHashMap<>(row));
		Files.write(new File(tables, table + ".json").toPath(), toJson(rows).getBytes(StandardCharsets.UTF_8));
		changed.add(table + "#" + row.get(key));
	}

	/** Whether a row set with setRow has not been confirmed by the app yet. */
	public synchronized boolean isChanged(String table, Object id) {
		return changed.contains(table + "#" + id);
	}

	/** The body GetRichiesteLog answers once ("N" = nothing asked); anything else makes the app upload its logs. */
	public synchronized void setLogRequest(String body) {
		logRequest = body;
	}

	public synchronized void setTechnicianPin(String pin) throws IOException {
		Files.write(new File(dir, "PinTecnico.json").toPath(), toJson(Map.of("esito", "OK", "descrizione", pin)).getBytes(StandardCharsets.UTF_8));
	}

	/** Bodies received so far, in order, by kind: Vendite, MovMagazzino, Tabelle, Listino (PUT confirmations), Licenses, new_registration. */
	public synchronized List<String> received(String kind) {
		return new ArrayList<>(received.getOrDefault(kind, List.of()));
	}

	/** Waits until at least count bodies of a kind arrived; false on timeout. */
	public synchronized boolean awaitReceived(String kind, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (long left = timeoutMillis; received(kind).size() < count; left = end - System.currentTimeMillis()) {
			if (left <= 0)
				return false;
			wait(left);
		}
		return true;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		String[] p = path.split("/");
		try {
			if (path.startsWith("/api/Licenses") || path.endsWith("/new_registration.aspx")) {
				keep(path.startsWith("/api/") ? "Licenses" : "new_registration", method + " " + path + " " + body, null);
				reply(ex, 403, REFUSAL);
			} else if (path.endsWith("/API/tables_json/get_table.aspx") && method.equals("POST"))
				reply(ex, 200, toJson(load(form(body).get("table"))));
			else if (!path.startsWith("/api/") || p.length < 3)
				reply(ex, 404, "");
			else if (method.equals("POST") && p[2].equals("Vendite")) {
				Map<?, ?> testa = (Map<?, ?>) ((Map<?, ?>) parseJson(body)).get("V_Testa");
				String name = testa.get("IdAzienda") + "_" + ex.getRequestHeaders().getFirst("SerialID") + "_" + testa.get("NumDoc") + ".json";
				if (new File(dir, "received/Vendite/" + name).exists())
					reply(ex, 409, DUPLICATE_SALE);
				else {
					keep("Vendite", body, name);
					reply(ex, 200, "OK");
				}
			} else if (method.equals("POST") && p[2].equals("MovMagazzino")) {
				keep("MovMagazzino", body, null);
				reply(ex, 200, "OK");
			} else if (method.equals("PUT") && (p[2].equals("Tabelle") || p[2].equals("Listino"))) {
				Map<?, ?> c = (Map<?, ?>) parseJson(body);
				keep(p[2], body, null);
				changed.remove(p[2].equals("Listino") ? "Listino#" + c.get("IDProdotto") : c.get("NomeTabella") + "#" + c.get("IDTab"));
				reply(ex, 200, "OK");
			} else if (!method.equals("GET"))
				reply(ex, 405, "");
			else if (p[2].equals("Tabelle") && p.length > 4 && p[3].equals("DaAggiornare")) {
				Map<String, Object> r = new LinkedHashMap<>();
				Set<String> names = new TreeSet<>();
				for (String c : changed)
					names.add(c.substring(0, c.indexOf('#')));
				r.put("Listino", names.remove("Listino"));
				r.put("Utenti", names.remove("Archivio_Utenti"));
				r.put("Fidelity", false);
				r.put("Prenotazioni", false);
				r.put("Tabelle", new ArrayList<>(names));
				reply(ex, 200, toJson(r));
			} else if (p[2].equals("Tabelle"))
				reply(ex, 200, toJson(changedWithRelated(q.get("Tabella"), true)));
			else if (p[2].equals("Utenti"))
				reply(ex, 200, toJson(changedWithRelated("Archivio_Utenti", true)));
			else if (p[2].equals("Listino"))
				reply(ex, 200, toJson(changedWithRelated("Listino", q.containsKey("IDDisp"))));
			else if (path.startsWith("/api/Parametri/GetParametriRT/")) {
				List<Map<String, Object>> rows = load("Tab_Retail_Param");
				rows.removeIf(r -> r.containsKey("IDDispSeriale") && !String.valueOf(r.get("IDDispSeriale")).equals(q.get("idDisp")));
				reply(ex, 200, toJson(Map.of("Tab_Retail_Param", rows)));
			} else if (path.equals("/api/Parametri/PinTecnico")) {
				File f = new File(dir, "PinTecnico.json");
				reply(ex, 200, f.exists() ? Files.readString(f.toPath()) : toJson(Map.of("esito", "KO", "descrizione", "")));
			} else if (path.startsWith("/api/Parametri/GetRichiesteLog/")) {
				reply(ex, 200, logRequest);
				logRequest = "N";
			} else
				reply(ex, 404, "");
		} catch (RuntimeException e) {
			reply(ex, 400, String.valueOf(e));
		}
	}

	/**
	 * The table's rows still changed for the app (all of them when onlyChanged is false), and, keyed by name, the
	 * rows of its related tables (TABLE_*, joined by IDTab, and RELATED) that belong to them.
	 */
	private Map<String, Object> changedWithRelated(String table, boolean onlyChanged) throws IOException {
		Map<String, Object> r = new LinkedHashMap<>();
		List<Map<String, Object>> rows = load(table);
		if (onlyChanged)
			rows.removeIf(row -> !changed.contains(table + "#" + row.get(key(table))));
		Set<String> ids = rows.stream().map(row -> String.valueOf(row.get(key(table)))).collect(Collectors.toSet());
		r.put(table, rows);
		Map<String, String> related = new LinkedHashMap<>();
		related.put(table + "_Descrizioni", "IDTab");
		related.put(table + "_Immagini", "IDTab");
		for (String n : tables.list())
			if (n.toLowerCase().startsWith(table.toLowerCase() + "_") && n.endsWith(".json"))
				related.put(n.substring(0, n.length() - 5), "IDTab");
		for (String[] rel : RELATED)
			if (rel[0].equals(table))
				related.put(rel[1], rel[2]);
		for (Map.Entry<String, String> rel : related.entrySet()) {
			List<Map<String, Object>> more = load(rel.getKey());
			more.removeIf(row -> !ids.contains(String.valueOf(row.get(rel.getValue()))));
			r.put(rel.getKey(), more);
		}
		return r;
	}

	private static String key(String table) {
		return table.equals("Listino") ? "ID_Prodotto" : "ID";
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> load(String table) throws IOException {
		File f = new File(tables, table + ".json");
		return f.exists() ? (List<Map<String, Object>>) parseJson(Files.readString(f.toPath())) : new ArrayList<>();
	}

	private void keep(String kind, String body, String name) throws IOException {
		List<String> list = received.computeIfAbsent(kind, k -> new ArrayList<>());
		list.add(body);
		File f = new File(dir, "received/" + kind + "/" + (name != null ? name : list.size() + ".json"));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
		notifyAll();
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	/** JSON text to Map (in order) / List / String / Long / Double / Boolean / null; a comma before } or ] is let pass, as PUT /Listino/ sends one. */
	public static Object parseJson(String s) {
		return value(s, new int[] { 0 });
	}

	private static char next(String s, int[] p) {
		while (Character.isWhitespace(s.charAt(p[0])))
			p[0]++;
		return s.charAt(p[0]);
	}

	private static Object value(String s, int[] p) {
		char c = next(s, p);
		if (c == '{' || c == '[') {
			p[0]++;
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			while (next(s, p) != (c == '{' ? '}' : ']')) {
				if (c == '{') {
					String k = (String) value(s, p);
					next(s, p);
					p[0]++;
					m.put(k, value(s, p));
				} else
					l.add(value(s, p));
				if (next(s, p) == ',')
					p[0]++;
			}
			p[0]++;
			return c == '{' ? m : l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (p[0]++; (c = s.charAt(p[0]++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(p[0]++);
					c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16);
						p[0] += 4;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
		int start = p[0];
		while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0)
			p[0]++;
		String t = s.substring(start, p[0]);
		if (t.equals("true") || t.equals("false"))
			return Boolean.valueOf(t);
		if (t.equals("null"))
			return null;
		return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
	}

	public static String toJson(Object o) {
		if (o instanceof Map)
			return ((Map<?, ?>) o).entrySet().stream().map(e -> toJson(String.valueOf(e.getKey())) + ":" + toJson(e.getValue())).collect(Collectors.joining(",", "{", "}"));
		if (o instanceof Collection)
			return ((Collection<?>) o).stream().map(BackOfficeStandIn::toJson).collect(Collectors.joining(",\n", "[", "]"));
		if (o == null || o instanceof Number || o instanceof Boolean)
			return String.valueOf(o);
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}

	/** Arguments: [port (8443)] [data dir (target/backoffice)] [seed dir, e.g. stubs/hosts/backoffice] [host]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		BackOfficeStandIn b = new BackOfficeStandIn(args.length > 3 ? args[3] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				new File(args.length > 1 ? args[1] : "target/backoffice"));
		if (args.length > 2)
			b.seed(new File(args[2]));
		b.start();
		System.out.println("Back office on https://" + b.host + ":" + b.port + "/api, data in " + b.dir.getAbsolutePath());
		Thread.currentThread().join();
	}
}
