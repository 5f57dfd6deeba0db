// Stand-in for the B4A runtime's anywheresoftware.b4a.randomaccessfile.AsyncStreams, written from this app's call sites.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/**
 * Reads and writes a pair of streams on background threads. Events (main thread): <event>_newdata(byte[]),
 * <event>_terminated() when the peer ends the stream, <event>_error() (LastException set) on an I/O failure.
 * Prefix mode frames every message with a 4-byte length (big-endian when BigEndian is true).
 */
public class AsyncStreams {
	private static final byte[] END = new byte[0];
	private static final int MAX_PREFIXED = 100 * 1024 * 1024;
	private BA ba;
	private String eventName;
	private InputStream in;
	private OutputStream out;
	private LinkedBlockingQueue<byte[]> queue;
	private Thread writer;
	private volatile boolean closed = true, ended;

	public void Initialize(BA ba, InputStream In, OutputStream Out, String EventName) {
		start(ba, In, Out, EventName, false, true);
	}

	public void InitializePrefix(BA ba, InputStream In, boolean BigEndian, OutputStream Out, String EventName) {
		start(ba, In, Out, EventName, true, BigEndian);
	}

	private void start(BA ba, InputStream In, OutputStream Out, String EventName, boolean Prefix, boolean BigEndian) {
		this.ba = ba;
		eventName = EventName.toLowerCase(Locale.ROOT);
		in = In;
		out = Out;
		closed = ended = false;
		ByteOrder o = BigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		if (In != null) {
			Thread reader = new Thread(() -> read(In, Prefix, o), "AsyncStreams.reader");
			reader.setDaemon(true);
			reader.start();
		}
		if (Out != null) {
			LinkedBlockingQueue<byte[]> q = queue = new LinkedBlockingQueue<>();
			writer = new Thread(() -> write(q, Out, Prefix, o), "AsyncStreams.writer");
			writer.setDaemon(true);
			writer.start();
		}
	}

	public boolean IsInitialized() {
		return !closed;
	}

	/** Queues the bytes for the writer thread; false when there is nothing to write to. */
	public boolean Write(byte[] Buffer) {
		if (closed || out == null || !writer.isAlive())
			return false;
		return queue.offer(Arrays.copyOf(Buffer, Buffer.length));
	}

	/** Lets the queued writes go out (waiting a few seconds at most), then closes both streams. */
	public void Close() {
		if (closed)
			return;
		closed = true;
		if (out != null) {
			queue.offer(END);
			try { writer.join(5000); } catch (InterruptedException ignored) { }
			try { out.close(); } catch (IOException ignored) { }
		}
		if (in != null)
			try { in.close(); } catch (IOException ignored) { }
	}

	private void read(InputStream myIn, boolean prefix, ByteOrder order) {
		try {
			if (prefix) {
				DataInputStream din = new DataInputStream(myIn);
				byte[] header = new byte[4];
				while (true) {
					int first = din.read();
					if (first < 0)
						break;
					header[0] = (byte) first;
					din.readFully(header, 1, 3);
					int len = ByteBuffer.wrap(header).order(order).getInt();
					if (len < 0 || len > MAX_PREFIXED)
						throw new IOException("Invalid message length: " + len);
					byte[] data = new byte[len];
					din.readFully(data);
					raise("_newdata", data);
				}
			} else {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = myIn.read(buffer)) >= 0)
					if (n > 0)
						raise("_newdata", Arrays.copyOf(buffer, n));
			}
			end("_terminated");
		} catch (Exception e) {
			failed(e);
		}
	}

	private void write(LinkedBlockingQueue<byte[]> queue, OutputStream out, boolean prefix, ByteOrder order) {
		try {
			while (true) {
				byte[] data = queue.take();
				if (data == END)
					break;
				if (prefix)
					out.write(ByteBuffer.allocate(4).order(order).putInt(data.length).array());
				out.write(data);
				out.flush();
			}
		} catch (Exception e) {
			failed(e);
		}
	}

	/** An I/O failure after Close is the close itself; otherwise _error, or _terminated when the module has no _error sub. */
	private void failed(Exception e) {
		if (closed)
			return;
		ba.setLastException(e);
		end(ba.subExists(eventName + "_error") ? "_error" : "_terminated");
	}

	/** The streams end once: the first of the reader and the writer to stop raises the event. */
	private synchronized void end(String event) {
		if (!ended)
			raise(event);
		ended = true;
	}

	private void raise(String event, Object... params) {
		if (!closed)
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}
}
