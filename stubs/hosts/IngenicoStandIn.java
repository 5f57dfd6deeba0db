// Stand-in for an Ingenico card payment terminal speaking the Italian ECR "protocol 17" over TCP (ingenico17), a device: it keeps the frames it gets and approves or declines as it is told.
package hosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain payment terminal on this machine, as ingenico17 speaks to it (main: IPIngenico, PortaIngenico,
 * TmlIngenico). Every frame is STX + message + ETX + LRC, the LRC being the XOR of STX..ETX, XOR 0x7F. For each
 * frame it gets (appended to ingenico-<host>-<port>.bin) it answers ACK + ETX + LRC, or NAK + ETX + LRC when
 * the LRC is wrong. The message starts with the terminal code and "0" + the command: "P" (payment: the ECR's
 * code, "00000", the amount in cents on 8 digits), "C" (daily close), "S" (refund), "X" (cancel). A payment is
 * then answered, a pause apart (so each answer comes as one read), with a display message (0x01 + text + 0x04)
 * and the result frame: the terminal code + "0E" + the result ("00" approved, "01" declined, as told) + a
 * 24-character operation number. The other commands are only acknowledged.
 */
public class IngenicoStandIn {
	private static final int STX = 2, ETX = 3, ACK = 6, NAK = 0x15, PAUSE_MILLIS = 200;
	private final String host, terminal;
	private final int port;
	private final File file;
	private final List<String> frames = new ArrayList<>();
	private volatile String result = "00";
	private ServerSocket server;
	private int operations;

	public IngenicoStandIn(String host, int port, String terminal, File dir) {
		this.host = host;
		this.port = port;
		this.terminal = terminal;
		this.file = new File(dir, "ingenico-" + host + "-" + port + ".bin");
	}

	public synchronized void start() throws IOException {
		file.getParentFile().mkdirs();
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		ServerSocket s = server;
		Thread t = new Thread(() -> serve(s), "IngenicoStandIn " + host + ":" + port);
		t.setDaemon(true);
		t.start();
	}

	public synchronized void stop() throws IOException {
		if (server != null)
			server.close();
		server = null;
	}

	/** The result of the next payments: "00" approves them, "01" declines them. */
	public void answer(String resultCode) {
		result = resultCode;
	}

	/** The frames received so far (STX to LRC, one char a byte). */
	public synchronized List<String> frames() {
		return new ArrayList<>(frames);
	}

	private void serve(ServerSocket s) {
		while (!s.isClosed()) {
			try {
				Socket c = s.accept();
				Thread t = new Thread(() -> session(c), "IngenicoStandIn session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (s.isClosed())
					return;
			}
		}
	}

	/** Reads frames until the ECR closes the connection. */
	private void session(Socket c) {
		try (c; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
			StringBuilder frame = null;
			int b;
			while ((b = in.read()) >= 0) {
				if (frame == null) {
					if (b == STX)
						frame = new StringBuilder().append((char) b);
				} else if (frame.charAt(frame.length() - 1) == ETX) {
					frame.append((char) b);
					received(frame.toString(), out);
					frame = null;
				} else
					frame.append((char) b);
			}
		} catch (IOException | InterruptedException ignored) {
		}
	}

	private void received(String frame, OutputStream out) throws IOException, InterruptedException {
		byte[] bytes = frame.getBytes(StandardCharsets.ISO_8859_1);
		synchronized (this) {
			frames.add(frame);
			try (FileOutputStream f = new FileOutputStream(file, true)) {
				f.write(bytes);
			}
		}
		boolean good = lrc(bytes, bytes.length - 1) == bytes[bytes.length - 1];
		send(out, new String(new char[] { (char) (good ? ACK : NAK), (char) ETX }), false);
		String message = frame.substring(1, frame.length() - 2);
		if (!good || !message.startsWith(terminal + "0P"))
			return;
		Thread.sleep(PAUSE_MILLIS);
		send(out, "\u0001INSERIRE CARTA\u0004", true);
		Thread.sleep(PAUSE_MILLIS);
		int n;
		synchronized (this) {
			n = ++operations;
		}
		send(out, (char) STX + terminal + "0E" + result + String.format("%024d", n) + (char) ETX, false);
	}

	/** Writes the text, with its LRC appended unless raw, in one write (the ECR reads each answer in one piece). */
	private static void send(OutputStream out, String text, boolean raw) throws IOException {
		byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = java.util.Arrays.copyOf(t, raw ? t.length : t.length + 1);
		if (!raw)
			b[t.length] = lrc(t, t.length);
		out.write(b);
		out.flush();
	}

	/** XOR of the first n bytes, XOR 0x7F. */
	private static byte lrc(byte[] b, int n) {
		int r = 0;
		for (int i = 0; i < n; i++)
			r ^= b[i];
		return (byte) (r ^ 0x7F);
	}

	/** Arguments: port folder terminalCode [host [result]]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		IngenicoStandIn t = new IngenicoStandIn(args.length > 3 ? args[3] : "127.0.0.1", Integer.parseInt(args[0]), args[2], new File(args[1]));
		if (args.length > 4)
			t.answer(args[4]);
		t.start();
		System.out.println("Ingenico terminal " + t.terminal + " on " + t.host + ":" + t.port + ", keeping " + t.file);
		Thread.currentThread().join();
	}
}
