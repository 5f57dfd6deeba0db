// Stand-in for a network ESC/POS printer (raw TCP print port, 9100 in printspooler), a device: it keeps every byte it receives in a file.
package hosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * A plain ESC/POS network printer on this machine. printspooler connects to port 9100 of
 * Tab_Stampanti_Gestione.IndirizzoIP (makepdf._stampapdf to the ip and port it is given), writes the job and
 * closes; it never reads, as no status request (DLE EOT, GS r) is sent, so the printer answers nothing. Like a
 * real raw-port printer it serves one connection at a time, the others wait in the backlog. Every byte of every
 * connection is appended to printer-<host>-<port>.bin in the given folder. Several printers on port 9100 listen
 * on several loopback addresses (127.0.0.1, 127.0.0.2...).
 */
public class PrinterStandIn {
	private final String host;
	private final int port;
	private final File file;
	private ServerSocket server;
	private volatile Socket current;
	private Thread serving;
	private int jobs;

	public PrinterStandIn(String host, int port, File dir) {
		this.host = host;
		this.port = port;
		this.file = new File(dir, "printer-" + host + "-" + port + ".bin");
	}

	public PrinterStandIn(int port, File dir) {
		this("127.0.0.1", port, dir);
	}

	public synchronized void start() throws IOException {
		file.getParentFile().mkdirs();
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		ServerSocket s = server;
		serving = new Thread(() -> serve(s), "PrinterStandIn " + host + ":" + port);
		serving.setDaemon(true);
		serving.start();
	}

	/**
	 * Stops listening and drops the connection being served: the printer is switched off. Returns once the
	 * listening socket is really closed (a close during accept takes effect when accept returns).
	 */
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
			server = null;
			t = serving;
		}
		if (t != null)
			t.join(5000);
	}

	/** The file that keeps what the printer received. */
	public File file() {
		return file;
	}

	/** Everything received so far (empty before the first job). */
	public byte[] received() throws IOException {
		return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
	}

	/** Connections served to their end so far. */
	public synchronized int jobs() {
		return jobs;
	}

	/** Waits until at least count connections have ended; false on timeout. */
	public synchronized boolean awaitJobs(int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (jobs < count) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return false;
			wait(left);
		}
		return true;
	}

	private void serve(ServerSocket s) {
		while (!s.isClosed()) {
			try (Socket c = s.accept()) {
				current = c;
				receive(c);
			} catch (IOException e) {
				if (s.isClosed())
					return;
			} finally {
				current = null;
			}
		}
	}

	/** Appends the connection's bytes as they arrive, until the peer closes. */
	private void receive(Socket c) throws IOException {
		try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, true)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} finally {
			synchronized (this) {
				jobs++;
				notifyAll();
			}
		}
	}

	/** Arguments: port folder [host]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		PrinterStandIn p = new PrinterStandIn(args.length > 2 ? args[2] : "127.0.0.1", Integer.parseInt(args[0]), new File(args[1]));
		p.start();
		System.out.println("Printer on " + p.host + ":" + p.port + ", keeping " + p.file);
		Thread.currentThread().join();
	}
}
