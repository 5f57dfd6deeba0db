// Stand-in for a fiscal printer (RT cash register: XON/XOFF text protocols and Olivetti ELA over TCP, XML at /service.cgi and the Epson FP-Mate status query at /cgi-bin/fpmate.cgi over HTTP), a device: it keeps what it receives and answers as printreceipt and netscandevice read.
package hosts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain fiscal printer on this machine, as printreceipt speaks to it (Tab_Retail_Param: IndirizzoIP, Seriale =
 * port, Registratore = model).
 * <ul>
 * <li>TCP on host:port, one connection at a time, every byte appended to fiscal-<host>-<port>.bin. The models
 * EPSON, DITRON, EDIT, CUSTOM, 3I and MICRE send text commands ("K", "\"desc\"1*250H1R", "1250H1T", "+/",
 * "3/S/...//") and never read, so the printer answers nothing to them. An OLI (Olivetti ELA) session starts
 * with a "$13.." status command: every command (framed by STX/ETX, CR/LF or a pause) is answered with
 * STX + echo + "!" + result + ETX, the echo being the command's code (4 characters for "#" instructions, 5 for
 * the others) and, when it has arguments, a space and its arguments ("$1302 \"10\"40"); the result is numeric
 * ("0" ready, "$1302" the count of receipts closed, 4 digits) or "ERR<code>" when an error is set.</li>
 * <li>HTTP on host:httpPort (printreceipt posts to http://IndirizzoIP/service.cgi, so port 80) for PRINTF: the
 * XML body is appended to fiscal-<host>-<httpPort>.xml and parsed (a Service element of cmd elements, each
 * command starting with "="); the answer is Service/Request/errorCode, "0" when done, the set error code, or
 * SYNTAX_ERROR for a request it cannot read.</li>
 * <li>HTTP on host:httpPort, /cgi-bin/fpmate.cgi (the network scan of netscandevice): a SOAP printerCommand
 * holding queryPrinterStatus, appended to the same .xml file, is answered with Envelope/Body/response whose
 * success is "true" while the printer works, else "false" with the set error code (SYNTAX_ERROR for any other
 * request).</li>
 * </ul>
 */
public class FiscalPrinterStandIn {
	public static final String SYNTAX_ERROR = "1";
	private static final char STX = 2, ETX = 3;
	private static final int QUIET_MILLIS = 100;
	private static final Pattern INSTRUCTION = Pattern.compile("^\\W*(\\d{4})");
	private final String host;
	private final int port, httpPort;
	private final File socketFile, httpFile;
	private ServerSocket server;
	private HttpServer http;
	private volatile Socket current;
	private Thread serving;
	private volatile String error;
	private int sessions, receipts;

	/** port or httpPort 0: that side is not started. */
	public FiscalPrinterStandIn(String host, int port, int httpPort, File dir) {
		this.host = host;
		this.port = port;
		this.httpPort = httpPort;
		socketFile = new File(dir, "fiscal-" + host + "-" + port + ".bin");
		httpFile = new File(dir, "fiscal-" + host + "-" + httpPort + ".xml");
	}

	public synchronized void start() throws IOException {
		socketFile.getParentFile().mkdirs();
		if (port > 0) {
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(host, port));
			ServerSocket s = server;
			serving = new Thread(() -> serve(s), "FiscalPrinterStandIn " + host + ":" + port);
			serving.setDaemon(true);
			serving.start();
		}
		if (httpPort > 0) {
			http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
			http.createContext("/service.cgi", this::service);
			http.createContext("/cgi-bin/fpmate.cgi", this::fpmate);
			http.start();
		}
	}

	/** Switches the printer off; returns once its ports are closed. */
	public void stop() throws InterruptedException {
		Thread t;
		synchronized (this) {
			try {
				if (server != null)
					server.close();
				Socket c = current;
				if (c != null)
					c.close();
			} catch (IOException ignored) {
			}
			if (http != null)
				http.stop(0);
			server = null;
			http = null;
			t = serving;
		}
		if (t != null)
			t.join(5000);
	}

	/** The printer's error code for every following answer; null: the printer works. */
	public void setError(String code) {
		error = code;
	}

	public File socketFile() {
		return socketFile;
	}

	public File httpFile() {
		return httpFile;
	}

	/** What the socket side received so far, as text (the commands are ASCII). */
	public String socketReceived() throws IOException {
		return socketFile.exists() ? new String(Files.readAllBytes(socketFile.toPath()), StandardCharsets.UTF_8) : "";
	}

	public String httpReceived() throws IOException {
		return httpFile.exists() ? new String(Files.readAllBytes(httpFile.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Waits until at least count sessions (ended connections and answered HTTP requests) are over; false on timeout. */
	public synchronized boolean awaitSessions(int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (sessions < count) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return false;
			wait(left);
		}
		return true;
	}

	private synchronized void ended() {
		sessions++;
		notifyAll();
	}

	private void serve(ServerSocket s) {
		while (!s.isClosed()) {
			try (Socket c = s.accept()) {
				current = c;
				session(c);
			} catch (IOException e) {
				if (s.isClosed())
					return;
			} finally {
				current = null;
				ended();
			}
		}
	}

	/**
	 * Keeps the bytes as they arrive. A command is complete at ETX, CR or LF, or after a pause; the first one
	 * tells an ELA session ("$...") from a text one, which gets no answers.
	 */
	private void session(Socket c) throws IOException {
		c.setSoTimeout(QUIET_MILLIS);
		InputStream in = c.getInputStream();
		OutputStream out = c.getOutputStream();
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		Boolean ela = null;
		try (OutputStream log = new FileOutputStream(socketFile, true)) {
			byte[] buffer = new byte[4096];
			while (true) {
				int n;
				try {
					n = in.read(buffer);
				} catch (SocketTimeoutException e) {
					n = 0;
				}
				if (n < 0)
					return;
				if (n > 0) {
					// Received bytes are only appended to this file; nothing is printed and
					// nothing reaches a fiscal memory, as it would on a real printer.
					log.write(buffer, 0, n);
					log.flush();
					pending.write(buffer, 0, n);
					byte last = buffer[n - 1];
					if (last != ETX && last != '\r' && last != '\n')
						continue;
				}
				if (pending.size() == 0)
					continue;
				for (String command : pending.toString(StandardCharsets.ISO_8859_1).split("[\\x00-\\x1f]+")) {
					if (command.isEmpty())
						continue;
					if (ela == null)
						ela = command.startsWith("$");
					if (ela) {
						out.write(answer(command).getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
					}
				}
				pending.reset();
			}
		}
	}

	private synchronized String answer(String command) {
		String code = command.substring(0, Math.min(command.startsWith("#") ? 4 : 5, command.length()));
		String args = command.substring(code.length());
		String result = "0";
		if (error != null)
			result = "ERR" + error;
		else if (code.equals("$1302"))
			result = String.format("%04d", receipts);
		else {
			Matcher m = INSTRUCTION.matcher(command);
			// The receipt count lives only in memory and starts at zero for each new object,
			// whereas a real printer keeps its count across power cycles.
			if (m.find() && m.group(1).equals("1029"))
				receipts++;
		}
		return STX + code + (args.isEmpty() ? "" : " " + args) + "!" + result + ETX;
	}

	/** /service.cgi: the XML commands, answered with their error code. */
	private void service(HttpExchange x) throws IOException {
		post(x, "application/xml", body -> {
			// A readable request is answered 0 without its commands being run; beyond each cmd
			// starting with "=", nothing in them is checked.
			String code = error != null ? error : readable(body) ? "0" : SYNTAX_ERROR;
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Service>\n\t<Request>\n\t\t<errorCode>" + code
					+ "</errorCode>\n\t</Request>\n</Service>\n";
		});
	}

	/** The FP-Mate status query: the printer's state as a SOAP response. */
	private void fpmate(HttpExchange x) throws IOException {
		post(x, "text/xml", body -> {
			// The answer reflects only the error set through setError, so the printer's other
			// state never shows in it.
			String code = error != null ? error : statusQuery(body) ? "" : SYNTAX_ERROR;
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
					+ "<soapenv:Body>\n<response success=\"" + code.isEmpty() + "\" code=\"" + code + "\" status=\"" + (code.isEmpty() ? "0" : "1")
					+ "\"></response>\n</soapenv:Body>\n</soapenv:Envelope>\n";
		});
	}

	/** A POST: its body is kept, and answered with the reply made from it. */
	private void post(HttpExchange x, String type, java.util.function.Function<byte[], String> reply) throws IOException {
		try {
			if (!x.getRequestMethod().equals("POST")) {
				x.sendResponseHeaders(405, -1);
				return;
			}
			byte[] body = x.getRequestBody().readAllBytes();
			byte[] answer;
			synchronized (this) {
				try (OutputStream log = new FileOutputStream(httpFile, true)) {
					log.write(body);
					log.write('\n');
				}
				answer = reply.apply(body).getBytes(StandardCharsets.UTF_8);
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(200, answer.length);
			x.getResponseBody().write(answer);
		} finally {
			x.close();
			ended();
		}
	}

	/** A SOAP Envelope whose Body/printerCommand holds a queryPrinterStatus element. */
	private static boolean statusQuery(byte[] body) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			return root.getLocalName().equals("Envelope") && root.getElementsByTagNameNS("*", "Body").getLength() == 1
					&& root.getElementsByTagName("printerCommand").getLength() == 1 && root.getElementsByTagName("queryPrinterStatus").getLength() == 1;
		} catch (Exception e) {
			return false;
		}
	}

	/** A Service element holding at least one cmd element, every one a command ("=..."). */
	private static boolean readable(byte[] body) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			int commands = 0;
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if (!n.getNodeName().equals("cmd") || !n.getTextContent().trim().startsWith("="))
					return false;
				commands++;
			}
			return root.getNodeName().equals("Service") && commands > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** Arguments: port httpPort folder [host]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		FiscalPrinterStandIn p = new FiscalPrinterStandIn(args.length > 3 ? args[3] : "127.0.0.1", Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]));
		p.start();
		System.out.println("Fiscal printer on " + p.host + ":" + p.port + " and http port " + p.httpPort + ", keeping " + p.socketFile + " and " + p.httpFile);
		Thread.currentThread().join();
	}
}
