/*
 * Singleton helper that writes byte arrays into a directory, creating it if needed, and deletes
 * files or whole directory trees, reporting success as a boolean instead of throwing.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import java.io.File;
import java.io.FileOutputStream;

public class FileStore {
	private static FileStore instance;

	public static synchronized FileStore getInstance() {
		if (instance == null) {
			instance = new FileStore();
		}
		return instance;
	}

	/** Writes bytes to dir + name, creating dir; false when that fails. */
	public boolean saveBytes(String dir, String name, byte[] bytes) {
		File folder = new File(dir);
		// An existing folder skips mkdirs; a failed create returns false before any write.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		try {
			// Replaces any existing file of that name; the finally closes the stream even when
			// write throws.
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Deletes dir with everything in it. */
	public boolean deleteDirectory(String dir) {
		return delete(new File(dir));
	}

	/**
	 * Children go first, depth-first, because File.delete refuses a non-empty directory; failures
	 * below show only through the final result. A plain file has no children and is simply
	 * deleted.
	 */
	private boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
