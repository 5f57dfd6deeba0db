// Stand-in for the self-order web server (http://<serveraspx>/index.aspx): it runs the SQL of each request body on its own SQLite database of web orders.
package hosts;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * selforderservice and httppost POST plain SQL text to /index.aspx (httppost adds ?op=<n>, which changes
 * nothing here). A query is answered with its rows as a JSON array of objects (column: value), "[]" when it has
 * none; any other statement is run and answered with the number of rows it changed; a statement that fails gets
 * 500 and SQLite's message. The database is a SQLite file (sqlite-jdbc driver) holding the web-order tables that
 * the app reads (TABLES); those missing are made at start with the columns of the app's own tables of the same
 * name in the given schema file (src/main/sql/Genial_Food.sql). Web orders are put in with sql(...).
 */
public class SelfOrderStandIn {
	public static final int DEFAULT_PORT = 8086;
	public static final Set<String> TABLES = Set.of("Ordine_Testa", "Ordine_Det", "Ordine_Personalizzazioni", "Ordine_RigheLibere",
			"Ordine_RigheMultiple", "Ordine_Variazioni", "Anagrafica_EntitaContabili");
	private final String host;
	private final int port;
	private final File db, schema;
	private Connection conn;
	private HttpServer server;

	public SelfOrderStandIn(String host, int port, File db, File schema) {
		this.host = host;
		this.port = port;
		this.db = db;
		this.schema = schema;
	}

	public synchronized void start() throws IOException, SQLException {
		db.getAbsoluteFile().getParentFile().mkdirs();
		conn = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Matcher m = Pattern.compile("CREATE TABLE \\[(\\w+)\\] \\((.*?)\\);", Pattern.DOTALL).matcher(Files.readString(schema.toPath()));
		try (Statement s = conn.createStatement()) {
			while (m.find())
				if (TABLES.contains(m.group(1)))
					s.execute("CREATE TABLE IF NOT EXISTS [" + m.group(1) + "] (" + m.group(2) + ")");
		}
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/index.aspx", this::handle);
		server.start();
	}

	public synchronized void stop() throws SQLException {
		if (server != null)
			server.stop(0);
		server = null;
		if (conn != null)
			conn.close();
		conn = null;
	}

	/** Runs a statement with parameters on the web-order database; the number of rows changed. */
	public synchronized int sql(String statement, Object... args) throws SQLException {
		try (PreparedStatement p = prepare(statement, args)) {
			return p.executeUpdate();
		}
	}

	/** The rows of a query with parameters, as column: value maps. */
	public synchronized List<Map<String, Object>> query(String query, Object... args) throws SQLException {
		try (PreparedStatement p = prepare(query, args); ResultSet r = p.executeQuery()) {
			return rows(r);
		}
	}

	private PreparedStatement prepare(String statement, Object[] args) throws SQLException {
		PreparedStatement p = conn.prepareStatement(statement);
		for (int i = 0; i < args.length; i++)
			p.setObject(i + 1, args[i]);
		return p;
	}

	private static List<Map<String, Object>> rows(ResultSet r) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<>();
		while (r.next()) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (int c = 1; c <= r.getMetaData().getColumnCount(); c++)
				row.put(r.getMetaData().getColumnLabel(c), r.getObject(c));
			rows.add(row);
		}
		return rows;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String sql = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String answer;
		try (Statement s = conn.createStatement()) {
			if (s.execute(sql))
				try (ResultSet r = s.getResultSet()) {
					answer = BackOfficeStandIn.toJson(rows(r));
				}
			else
				answer = String.valueOf(s.getUpdateCount());
		} catch (SQLException e) {
			status = 500;
			answer = String.valueOf(e.getMessage());
		}
		byte[] b = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 && answer.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** Arguments: [port (8086)] [database file (target/selforder.db)] [schema (src/main/sql/Genial_Food.sql)] [host]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		SelfOrderStandIn s = new SelfOrderStandIn(args.length > 3 ? args[3] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				new File(args.length > 1 ? args[1] : "target/selforder.db"), new File(args.length > 2 ? args[2] : "src/main/sql/Genial_Food.sql"));
		s.start();
		System.out.println("Self-order server on http://" + s.host + ":" + s.port + "/index.aspx, database " + s.db.getAbsolutePath());
		Thread.currentThread().join();
	}
}
