/*
 * Deletes one file or an empty directory, and returns false when nothing was deleted.
 */
package com.obnovia.lib.util;

import java.io.File;

public class FileUtil {
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
