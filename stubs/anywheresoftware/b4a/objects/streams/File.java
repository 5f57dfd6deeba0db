// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.streams.File (files, folders and stream wrappers), written from this app's call sites.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * Folders are path strings; getDirAssets() is a marker folder whose files are read from the
 * app's assets through the AssetManager.
 */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	/** The app's own folder on the external storage (internal storage when there is none). */
	public static String getDirDefaultExternal() {
		java.io.File f = BA.applicationContext.getExternalFilesDir(null);
		if (f == null)
			return getDirInternal();
		f.mkdirs();
		return f.getAbsolutePath();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The device's primary storage, which this host lacks: its paths are kept in the host's external storage folder. */
	public static final String PRIMARY_STORAGE = "/storage/emulated/0";

	/** name in dir as Android joins them: an empty dir leaves name as it is (the JVM's java.io.File would put it under "/"). */
	private static String path(String dir, String name) {
		return dir == null || dir.isEmpty() ? name : new java.io.File(dir, name).getPath();
	}

	private static java.io.File file(String dir, String name) {
		String p = path(dir, name);
		if (p.equals(PRIMARY_STORAGE) || p.startsWith(PRIMARY_STORAGE + "/"))
			p = getDirRootExternal() + p.substring(PRIMARY_STORAGE.length());
		return new java.io.File(p);
	}

	public static String Combine(String dir, String name) {
		return path(dir, name);
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try {
				BA.applicationContext.getAssets().open(name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return file(dir, name).exists();
	}

	public static boolean IsDirectory(String dir, String name) {
		return file(dir, name).isDirectory();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	/** Creates the folder and any missing parents. */
	public static void MakeDir(String parent, String name) {
		file(parent, name).mkdirs();
	}

	/** The names of the files and folders in dir (an uninitialized list when it cannot be read). */
	public static List ListFiles(String dir) throws IOException {
		String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : file(dir, "").list();
		List l = new List();
		if (names != null)
			l.setObject(new ArrayList<Object>(Arrays.asList(names)));
		return l;
	}

	/** Raises complete(success, files) later, with the returned object as sender: false and an uninitialized list when dir cannot be read. */
	public static Object ListFilesAsync(final BA ba, final String dir) {
		final Object sender = new Object();
		BA.handler.post(new Runnable() {
			public void run() {
				List l;
				try {
					l = ListFiles(dir);
				} catch (IOException e) {
					ba.setLastException(e);
					l = new List();
				}
				ba.raiseEvent(sender, "complete", l.IsInitialized(), l);
			}
		});
		return sender;
	}

	private static InputStream in(String dir, String name) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(name);
		return new FileInputStream(file(dir, name));
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(in(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
		InputStream in = in(dir1, name1);
		try {
			OutputStream out = new FileOutputStream(file(dir2, name2));
			try {
				Copy2(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Copies in to out; the streams stay open. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		out.flush();
	}

	public static String ReadString(String dir, String name) throws IOException {
		InputStream in = in(dir, name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Copy2(in, out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		Writer w = new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8);
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}

	/** One item a line. */
	public static List ReadList(String dir, String name) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in(dir, name), StandardCharsets.UTF_8));
		List l = new List();
		l.Initialize();
		try {
			String line;
			while ((line = r.readLine()) != null)
				l.Add(line);
		} finally {
			r.close();
		}
		return l;
	}

	public static void WriteList(String dir, String name, List list) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object o : list.getObject())
			sb.append(String.valueOf(o)).append('\n');
		WriteString(dir, name, sb.toString());
	}

	/** key=value lines (java.util.Properties format). */
	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		InputStreamReader r = new InputStreamReader(in(dir, name), StandardCharsets.UTF_8);
		try {
			p.load(r);
		} finally {
			r.close();
		}
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}

	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		Writer w = new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8);
		try {
			p.store(w, null);
		} finally {
			w.close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		/** An in-memory stream whose bytes ToBytesArray returns. */
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(startSize, 32)));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void WriteBytes(byte[] data, int start, int length) throws IOException {
			getObject().write(data, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
