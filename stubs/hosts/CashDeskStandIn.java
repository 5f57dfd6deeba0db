// Stand-in for the cash-desk PC program: the other end of s_ftpauto/clientsocketmanager (TCP 65500+terminal), of the order locks and hotel accounts (65499), of the bill sent to the desk (28100) and of disputils (28099).
package hosts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * The cash-desk program on this machine (127.0.0.1, or the loopback address given). Every connection uses the framing of B4A AsyncStreams
 * prefix mode: each message is preceded by its length, 4 bytes big-endian. Its folder has the layout of the
 * desk's SMB share FTP (samba-setup.sh), so one folder serves both transports:
 * <ul>
 * <li>RX: what the app sends on the order channel, one file per message under the name the app gives it
 * ("#ORDINE#name#content", "#MAIL#...", "#RETTIFICA#"...; "#TAVOLI#content" and "#LISTINO#n" under their tag),
 * each acknowledged "#OK#name" so that the app deletes its copy in RX_L;</li>
 * <li>Scontrini: "#SCONTRINO#"/"#CONTO#" messages, and the bills of port 28100 (Conto_&lt;time&gt;.txt, answered
 * "OK");</li>
 * <li>TX: files put here are sent to the connected app, oldest name first, then deleted. A file named as the
 * desk names its files for the SMB route is sent as the app's socket parser reads it:
 * yyyyMMdd_HHmmss_Ordine_&lt;id&gt;.JSON as "0#ORDINE#&lt;id&gt;#yyyyMMddHHmmss#json", ..._MAIL_... as
 * "#MAIL#&lt;name&gt;#json", ..._RigaEliminata... (lines: web order id, order, row) as
 * "0#ELIMINARIGA#&lt;id&gt;#&lt;row&gt;", ..._ChiusuraCassa.txt as "0#CHIUSURA#&lt;name&gt;"; any other file is one raw
 * message (a push such as "0#DISP_PROD#id#stock#avail#type#committed");</li>
 * <li>Lock: the order locks, Lock_&lt;order&gt;.txt with the lines order, user, terminal, as in the share's Lock
 * folder. "#LOCK#S#order#term#P#user" is answered "#rLOCK#OK", or "#rLOCK#KO#&lt;holder&gt;" when another
 * terminal holds it (-1 when refusing every lock); "#LOCK#N#..." releases it;</li>
 * <li>stock.properties: the desk's stock for "#RICHDISPONLIST#[{"Tipo":"P","ID":12,"Qta":2}...]", lines
 * P.12=&lt;stock&gt;;&lt;committed&gt; (I. for ingredients), answered "#rDISP#OK#[{Tipo,ID,Esistenza,Impegnato,
 * Disponibilita}...]", or "#rDISP#NO" when a requested Qta exceeds what is available;</li>
 * <li>conti.json: the hotel accounts, asaservice's "#CONTI#" on port 65499 is answered with it, one JSON object
 * {"Tab_Conti":[rows], "Anagrafica_EntitaContabili":[rows], "Tab_Conti_Ospiti":[rows]} (each row column: value).</li>
 * </ul>
 * The app's keep-alive "#KEEPALIVE#" is answered in kind (its socket drops after 10-20 s of silence). Compressed
 * messages (main._to_zip: zlib, or gzip of "len#text" followed by "@FINE@") are read; answers go plain, which
 * the app accepts.
 */
public class CashDeskStandIn {
	public static final int ORDER_PORT_BASE = 65500, LOCK_PORT = 65499, BILL_PORT = 28100, DISP_PORT = 28099;
	private static final List<String> NAMED = Arrays.asList("ORDINE", "MAIL", "SCONTRINO", "CONTO", "RETTIFICA", "CLIENTE",
			"INVIOCOMANDO", "ELIMINAORDINE", "MIRIMANDIORDI", "RIALLINEAMENTO");
	private final File dir;
	private final String host;
	private final int orderPort, lockPort, billPort, dispPort;
	private final List<ServerSocket> servers = new ArrayList<>();
	private final List<String> received = new ArrayList<>();
	private volatile Socket app;
	private volatile DataOutputStream appOut;
	private volatile boolean refuseLocks, running;

	public CashDeskStandIn(File dir, int orderPort, int lockPort, int billPort, int dispPort) {
		this("127.0.0.1", dir, orderPort, lockPort, billPort, dispPort);
	}

	/** The desk listening on host, a loopback address (main._percorsoftp). */
	public CashDeskStandIn(String host, File dir, int orderPort, int lockPort, int billPort, int dispPort) {
		this.host = host;
		this.dir = dir;
		this.orderPort = orderPort;
		this.lockPort = lockPort;
		this.billPort = billPort;
		this.dispPort = dispPort;
	}

	/** The desk of terminal main._progressivoterm, on the ports the code connects to. */
	public CashDeskStandIn(File dir, int terminal) {
		this(dir, ORDER_PORT_BASE + terminal, LOCK_PORT, BILL_PORT, DISP_PORT);
	}

	/** The desk of terminal main._progressivoterm on host (main._percorsoftp), on the ports the code connects to. */
	public CashDeskStandIn(String host, File dir, int terminal) {
		this(host, dir, ORDER_PORT_BASE + terminal, LOCK_PORT, BILL_PORT, DISP_PORT);
	}

	public synchronized void start() throws IOException {
		for (String d : new String[] { "RX", "TX", "Scontrini", "Lock", "Log" })
			new File(dir, d).mkdirs();
		running = true;
		try {
			listen(orderPort, this::orderChannel);
			listen(lockPort, this::lockRequest);
			listen(billPort, this::bill);
			listen(dispPort, this::availability);
		} catch (IOException e) {
			stop();
			throw e;
		}
		daemon(this::sendOutgoing, "CashDeskStandIn TX");
	}

	public synchronized void stop() {
		running = false;
		for (ServerSocket s : servers)
			close(s);
		servers.clear();
		close(app);
	}

	/** When true every lock request is refused ("#rLOCK#KO#-1"). */
	public void setRefuseLocks(boolean refuse) {
		refuseLocks = refuse;
	}

	public File folder(String name) {
		return new File(dir, name);
	}

	/** True while the app's order channel is connected. */
	public boolean connected() {
		Socket s = app;
		return s != null && !s.isClosed();
	}

	/** Every message received so far on any port, keep-alives left out, decoded as text. */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	/** Waits for a received message containing text; null on timeout. */
	public synchronized String awaitReceived(String text, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (int i = 0;; ) {
			for (; i < received.size(); i++)
				if (received.get(i).contains(text))
					return received.get(i);
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return null;
			wait(left);
		}
	}

	private interface Handler {
		void serve(Socket s, DataInputStream in, DataOutputStream out) throws IOException;
	}

	private void listen(int port, Handler h) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		servers.add(server);
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					daemon(() -> {
						try (Socket c = s) {
							h.serve(c, new DataInputStream(c.getInputStream()), new DataOutputStream(c.getOutputStream()));
						} catch (IOException ignored) {
						}
					}, "CashDeskStandIn " + port);
				} catch (IOException e) {
					return;
				}
			}
		}, "CashDeskStandIn accept " + port);
	}

	/** The app's order channel: files and messages in, acknowledgements and pushes out. */
	private void orderChannel(Socket s, DataInputStream in, DataOutputStream out) throws IOException {
		close(app);
		app = s;
		appOut = out;
		for (String text; (text = read(in)) != null; ) {
			if (text.equals("#KEEPALIVE#")) {
				write(out, "#KEEPALIVE#");
				continue;
			}
			record(text);
			String[] f = text.split("#", 4);
			if (f.length < 3 || !f[0].isEmpty())
				continue;
			String name, content;
			if (f[1].equals("TAVOLI") || f[1].equals("LISTINO")) {
				name = "#" + f[1] + "#" + (f[1].equals("LISTINO") ? f[2] : "");
				content = f[1].equals("LISTINO") ? "" : text.substring(name.length());
			} else if (NAMED.contains(f[1])) {
				name = f[2];
				content = f.length > 3 ? f[3] : "";
			} else
				continue;
			File folder = new File(dir, f[1].equals("SCONTRINO") || f[1].equals("CONTO") ? "Scontrini" : "RX"), target = new File(folder, name);
			if (name.isEmpty() || !target.getCanonicalFile().getParentFile().equals(folder.getCanonicalFile()))
				continue;
			Files.write(target.toPath(), content.getBytes(StandardCharsets.UTF_8));
			write(out, "#OK#" + name);
		}
	}

	/** Sends the files of TX to the connected app and deletes each once written. */
	private void sendOutgoing() {
		while (running) {
			try {
				Thread.sleep(300);
				Socket s = app;
				DataOutputStream out = appOut;
				File[] files = new File(dir, "TX").listFiles(File::isFile);
				if (s == null || s.isClosed() || files == null)
					continue;
				Arrays.sort(files);
				for (File f : files) {
					if (f.lastModified() > System.currentTimeMillis() - 300)
						continue;
					write(out, push(f.getName(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
					f.delete();
				}
			} catch (IOException | InterruptedException ignored) {
			}
		}
	}

	/** A TX file as the message s_ftpauto._skt_newstring parses. */
	static String push(String name, String content) {
		if (name.length() < 17 || !name.substring(0, 15).replace("_", "").matches("\\d{14}"))
			return content;
		String tag = name.substring(16), time = name.substring(0, 15).replace("_", "");
		if (tag.startsWith("Ordine_") && tag.indexOf('.') > 7)
			return "0#ORDINE#" + tag.substring(7, tag.indexOf('.')) + "#" + time + "#" + content;
		if (tag.toUpperCase().startsWith("MAIL"))
			return "#MAIL#" + name + "#" + content;
		if (tag.startsWith("ChiusuraCassa"))
			return "0#CHIUSURA#" + name;
		String[] lines = content.split("\r?\n");
		if (tag.startsWith("RigaEliminata") && lines.length >= 3)
			return "0#ELIMINARIGA#" + lines[0].trim() + "#" + lines[2].trim();
		return content;
	}

	/** Port 65499: "#LOCK#S|N#order#terminal#P#user", one request a connection; "#CONTI#" is answered with conti.json. */
	private void lockRequest(Socket s, DataInputStream in, DataOutputStream out) throws IOException {
		for (String text; (text = read(in)) != null; ) {
			record(text);
			if (text.equals("#CONTI#")) {
				File conti = new File(dir, "conti.json");
				write(out, conti.exists() ? new String(Files.readAllBytes(conti.toPath()), StandardCharsets.UTF_8)
						: "{\"Tab_Conti\":[],\"Anagrafica_EntitaContabili\":[],\"Tab_Conti_Ospiti\":[]}");
				continue;
			}
			String[] f = text.split("#", -1);
			if (f.length < 5 || !f[1].equals("LOCK"))
				continue;
			File lock = new File(new File(dir, "Lock"), "Lock_" + f[3] + ".txt");
			String holder = null;
			synchronized (this) {
				if (lock.exists()) {
					List<String> l = Files.readAllLines(lock.toPath());
					holder = l.size() > 2 ? l.get(2).trim() : "-1";
				}
				if (f[2].equals("S") && refuseLocks)
					holder = "-1";
				else if (holder == null || holder.equals(f[4])) {
					holder = null;
					if (f[2].equals("S"))
						Files.write(lock.toPath(), (f[3] + "\n" + (f.length > 6 ? f[6] : "") + "\n" + f[4] + "\n").getBytes(StandardCharsets.UTF_8));
					else
						lock.delete();
				}
			}
			write(out, holder == null ? "#rLOCK#OK" : "#rLOCK#KO#" + holder);
		}
	}

	/** Port 28100: a bill to be paid at the desk, answered "OK". */
	private void bill(Socket s, DataInputStream in, DataOutputStream out) throws IOException {
		for (String text; (text = read(in)) != null; ) {
			record(text);
			String name = "Conto_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".txt";
			Files.write(new File(new File(dir, "Scontrini"), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
			write(out, "OK");
		}
	}

	/** Port 28099: disputils' "#RICHDISPONLIST#" + JSON list, answered from stock.properties. */
	private void availability(Socket s, DataInputStream in, DataOutputStream out) throws IOException {
		for (String text; (text = read(in)) != null; ) {
			record(text);
			if (!text.startsWith("#RICHDISPONLIST#"))
				continue;
			Properties stock = new Properties();
			File file = new File(dir, "stock.properties");
			if (file.exists())
				try (java.io.Reader r = Files.newBufferedReader(file.toPath())) {
					stock.load(r);
				}
			StringBuilder reply = new StringBuilder();
			boolean enough = true;
			Matcher item = Pattern.compile("\\{[^{}]*\\}").matcher(text);
			while (item.find()) {
				String tipo = field(item.group(), "Tipo", "P"), id = field(item.group(), "ID", "").replaceAll("\\.0+$", "");
				String[] v = stock.getProperty(tipo + "." + id, "").split(";");
				if (id.isEmpty() || v[0].isEmpty())
					continue;
				double esistenza = Double.parseDouble(v[0]), impegnato = v.length > 1 ? Double.parseDouble(v[1]) : 0;
				enough &= Double.parseDouble(field(item.group(), "Qta", "0")) <= esistenza - impegnato;
				reply.append(reply.length() == 0 ? "" : ",").append("{\"Tipo\":\"").append(tipo).append("\",\"ID\":").append(id)
						.append(",\"Esistenza\":").append(esistenza).append(",\"Impegnato\":").append(impegnato)
						.append(",\"Disponibilita\":").append(esistenza - impegnato).append('}');
			}
			write(out, enough ? "#rDISP#OK#[" + reply + "]" : "#rDISP#NO");
		}
	}

	/** A scalar field of a flat JSON object, unquoted. */
	private static String field(String object, String key, String fallback) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|[^,}\\s]+)").matcher(object);
		return !m.find() ? fallback : m.group(2) != null ? m.group(2) : m.group(1);
	}

	private synchronized void record(String text) {
		received.add(text);
		notifyAll();
	}

	/** One prefix-mode message as text, decompressed when the app compressed it; null at the end. */
	private static String read(DataInputStream in) throws IOException {
		byte[] b;
		try {
			b = new byte[in.readInt()];
			in.readFully(b);
		} catch (EOFException e) {
			return null;
		}
		try {
			if (b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) {
				int n = b.length;
				if (new String(b, StandardCharsets.ISO_8859_1).endsWith("@FINE@"))
					n -= 6;
				String t = new String(new GZIPInputStream(new ByteArrayInputStream(b, 0, n)).readAllBytes(), StandardCharsets.UTF_8);
				return t.substring(t.indexOf('#') + 1);
			}
			if (b.length > 2 && (b[0] & 0xff) == 0x78 && ((b[0] & 0xff) * 256 + (b[1] & 0xff)) % 31 == 0)
				return new String(new InflaterInputStream(new ByteArrayInputStream(b)).readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException notCompressed) {
		}
		return new String(b, StandardCharsets.UTF_8);
	}

	private static void write(DataOutputStream out, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		synchronized (out) {
			out.writeInt(b.length);
			out.write(b);
			out.flush();
		}
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException ignored) {
		}
	}

	/** Arguments: folder [terminal] | folder orderPort lockPort billPort dispPort. Runs until killed. */
	public static void main(String[] args) throws Exception {
		File dir = new File(args[0]);
		CashDeskStandIn desk = args.length >= 5
				? new CashDeskStandIn(dir, Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]))
				: new CashDeskStandIn(dir, args.length > 1 ? Integer.parseInt(args[1]) : 1);
		desk.start();
		System.out.println("Cash desk on " + desk.host + ":" + desk.orderPort + "," + desk.lockPort + "," + desk.billPort + "," + desk.dispPort + ", folder " + dir);
		Thread.currentThread().join();
	}
}
