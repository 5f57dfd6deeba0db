// Stand-in for the third-party B4A library com.AB.ABZipUnzip.ABZipUnzip, written from this app's call sites.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ABZipUnzip {

	/** Zips the one file Dir/FileName into ZipFile; false when it fails. */
	public boolean ABZipfile(String Dir, String FileName, String ZipFile) {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ZipFile))) {
			add(zip, new File(Dir, FileName), FileName);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Zips every file under Dir (names relative to Dir) into ZipFile; false when it fails. */
	public boolean ABZipDirectory(String Dir, String ZipFile) {
		File zipFile = new File(ZipFile).getAbsoluteFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addDir(zip, new File(Dir), "", zipFile);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void addDir(ZipOutputStream zip, File dir, String prefix, File zipFile) throws IOException {
		File[] children = dir.listFiles();
		if (children == null)
			throw new IOException("Not a folder: " + dir);
		for (File f : children) {
			if (f.isDirectory())
				addDir(zip, f, prefix + f.getName() + "/", zipFile);
			else if (!f.getAbsoluteFile().equals(zipFile))
				add(zip, f, prefix + f.getName());
		}
	}

	private static void add(ZipOutputStream zip, File file, String name) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			zip.putNextEntry(new ZipEntry(name));
			in.transferTo(zip);
			zip.closeEntry();
		}
	}
}
