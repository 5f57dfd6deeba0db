// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.SocketWrapper (TCP client), written from this app's call sites.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;


import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	/** Sets the event name; a socket that is already there stays (asaservice checks Connected right after Initialize). */
	public void Initialize(String EventName) {
		eventName = EventName.toLowerCase(Locale.ROOT);
		if (getObjectOrNull() == null)
			setObject(new Socket());
	}

	/** Connects on a worker thread, then raises <event>_connected(success) on the main thread. */
	public void Connect(BA ba, String Host, int Port, int TimeOut) {
		final Socket s = new Socket();
		setObject(s);
		new Thread(() -> {
			boolean ok = false;
			try {
				s.connect(new InetSocketAddress(Host, Port), TimeOut);
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
				try { s.close(); } catch (IOException ignored) { }
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] { ok });
		}, "SocketWrapper.Connect").start();
	}

	public boolean getConnected() {
		Socket s = getObjectOrNull();
		return s != null && s.isConnected() && !s.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	public void Close() {
		Socket s = getObjectOrNull();
		if (s != null)
			try { s.close(); } catch (IOException ignored) { }
	}

	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		/** Binds a listening socket on Port (0 = any free port); EventName names no event the app handles. */
		public void Initialize(BA ba, int Port, String EventName) throws IOException {
			setObject(new ServerSocket(Port));
		}

		/**
		 * This device's IPv4 address on its Wi-Fi network, as Android reports it; the loopback address when it
		 * has none (the host machine's own interfaces are not the device's).
		 */
		public String GetMyIP() {
			return com.CheckInternet.B4X_Develop.AH_CheckInternet.Get_IPAddress(true);
		}
	}
}
