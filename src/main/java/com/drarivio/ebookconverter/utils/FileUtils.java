package com.drarivio.ebookconverter.utils;

import com.drarivio.ebookconverter.ListFileManagerAdapter_new;

/**
 * File helpers for the result list.
 */
public class FileUtils {

    /** A size in binary units, e.g. 1536 gives "1.5 KB". */
    public static String getReadableFileSize(long size) {
        return ListFileManagerAdapter_new.formatFileSize(size);
    }
}
