// Stand-in for the B4A Net library's anywheresoftware.b4a.net.FTPWrapper (FTP client on Apache commons-net), written from this app's call sites.
package anywheresoftware.b4a.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import anywheresoftware.b4a.BA;

/**
 * Every transfer runs on its own worker thread over a fresh connection and ends with an event on the main thread:
 * <event>_downloadcompleted(ServerPath, Success), <event>_uploadcompleted(ServerPath, Success),
 * <event>_listcompleted(ServerPath, Success, Folders, Files). On failure LastException holds the reason.
 */
public class FTPWrapper {
	private String eventName, host, user, password;
	private int port;
	private boolean passive, ssl, sslExplicit;

	private interface Task {
		Object[] run(FTPClient ftp) throws IOException;
	}

	public void Initialize(BA ba, String EventName, String Host, int Port, String User, String Password) {
		eventName = EventName.toLowerCase(Locale.ROOT);
		host = Host;
		port = Port;
		user = User;
		password = Password;
	}

	public void setPassiveMode(boolean Passive) { passive = Passive; }

	/** Implicit FTPS (TLS from the first byte). */
	public void setUseSSL(boolean UseSSL) { ssl = UseSSL; }

	/** Explicit FTPS (AUTH TLS after connecting). */
	public void setUseSSLExplicit(boolean UseSSLExplicit) { sslExplicit = UseSSLExplicit; }

	public void DownloadFile(BA ba, String ServerPath, boolean AsciiFile, String DeviceFolder, String DeviceFile) {
		start(ba, "_downloadcompleted", AsciiFile, new Object[] { ServerPath, false }, ftp -> {
			File local = new File(DeviceFolder, DeviceFile);
			boolean ok;
			try (OutputStream out = new FileOutputStream(local)) {
				ok = ftp.retrieveFile(ServerPath, out);
			}
			if (!ok)
				local.delete();
			check(ftp, ok);
			return new Object[] { ServerPath, true };
		});
	}

	public void UploadFile(BA ba, String DeviceFolder, String DeviceFile, boolean AsciiFile, String ServerPath) {
		start(ba, "_uploadcompleted", AsciiFile, new Object[] { ServerPath, false }, ftp -> {
			try (InputStream in = new FileInputStream(new File(DeviceFolder, DeviceFile))) {
				check(ftp, ftp.storeFile(ServerPath, in));
			}
			return new Object[] { ServerPath, true };
		});
	}

	public void List(BA ba, String ServerPath) {
		start(ba, "_listcompleted", false, new Object[] { ServerPath, false, new FTPFileWrapper[0], new FTPFileWrapper[0] }, ftp -> {
			FTPFile[] entries = ftp.listFiles(ServerPath);
			check(ftp, FTPReply.isPositiveCompletion(ftp.getReplyCode()));
			ArrayList<FTPFileWrapper> folders = new ArrayList<>(), files = new ArrayList<>();
			for (FTPFile f : entries) {
				if (f == null || f.getName().equals(".") || f.getName().equals(".."))
					continue;
				(f.isDirectory() ? folders : files).add(new FTPFileWrapper(f));
			}
			return new Object[] { ServerPath, true, folders.toArray(new FTPFileWrapper[0]), files.toArray(new FTPFileWrapper[0]) };
		});
	}

	/**
	 * No _downloadprogress or _uploadprogress event is raised while data moves, unlike B4A's FTP,
	 * which reports progress during transfers.
	 */
	private void start(BA ba, String event, boolean ascii, Object[] failure, Task task) {
		new Thread(() -> {
			Object[] params = failure;
			FTPClient ftp = ssl || sslExplicit ? new FTPSClient(ssl) : new FTPClient();
			try {
				ftp.connect(host, port);
				check(ftp, FTPReply.isPositiveCompletion(ftp.getReplyCode()));
				check(ftp, ftp.login(user, password));
				if (ftp instanceof FTPSClient) {
					((FTPSClient) ftp).execPBSZ(0);
					((FTPSClient) ftp).execPROT("P");
				}
				if (passive)
					ftp.enterLocalPassiveMode();
				check(ftp, ftp.setFileType(ascii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
				params = task.run(ftp);
				ftp.logout();
			} catch (Exception e) {
				ba.setLastException(e);
			} finally {
				try { ftp.disconnect(); } catch (IOException ignored) { }
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
		}, "FTPWrapper").start();
	}

	private static void check(FTPClient ftp, boolean ok) throws IOException {
		if (!ok)
			throw new IOException(ftp.getReplyString());
	}

	public static class FTPFileWrapper {
		private final FTPFile file;

		FTPFileWrapper(FTPFile file) { this.file = file; }

		public String getName() { return file.getName(); }

		public long getSize() { return file.getSize(); }

		/** Ticks (ms since 1970) of the server's timestamp, 0 when it gave none. */
		public long getTimestamp() {
			Calendar c = file.getTimestamp();
			return c == null ? 0 : c.getTimeInMillis();
		}
	}
}
