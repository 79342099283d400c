/*
 * Orders files with directories before plain files, and otherwise by name ignoring case, for
 * sorting listings.
 */
package com.drarivio.ebookconverter.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		// The same reference compares equal without touching the file system.
		if (file1 == file2) {
			return 0;
		} else {
			if (file1.isDirectory() && file2.isFile()) {
				return -1;
			} else if (file1.isFile() && file2.isDirectory()) {
				return 1;
			} else {
				return file1.getName().compareToIgnoreCase(file2.getName());
			}
		}
	}
}
