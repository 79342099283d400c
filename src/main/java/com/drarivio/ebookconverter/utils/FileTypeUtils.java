/*
 * getFileType checks for a folder first and otherwise sorts a file by its lowercased extension
 * against the book list. Each FileType carries the drawable id and string id that the file manager
 * shows for that kind.
 */
package com.drarivio.ebookconverter.utils;

import com.drarivio.ebookconverter.FileManager;
import com.drarivio.ebookconverter.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Tells the file manager which icon and description a file or folder gets.
 */
public class FileTypeUtils {

    /** The formats the converter reads as books, by extension. */
    private static final List<String> EBOOK_EXTENSIONS = Arrays.asList("mobi", "pdf", "epub", "fb2",
            "docx", "azw3", "txt", "lrf", "snb", "rb", "pdb", "oeb", "lit");

    public enum FileType {
        DIRECTORY(R.drawable.ic_folder, R.string.type_directory),
        EBOOK(R.drawable.ic_book, R.string.type_ebook),
        DOCUMENT(R.drawable.ic_file, R.string.type_document);

        /**
         * Android resource ids, not raw values.
         */
        private final int icon;
        private final int description;

        FileType(int icon, int description) {
            this.icon = icon;
            this.description = description;
        }

        public int getIcon() {
            return icon;
        }

        public int getDescription() {
            return description;
        }
    }

    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.DIRECTORY;
        }
        // Lowercasing makes "Tale.EPUB" give "epub" and so EBOOK; any extension missing from the
        // list gives DOCUMENT.
        String ext = FileManager.getFileExt(file.getName()).toLowerCase();
        return EBOOK_EXTENSIONS.contains(ext) ? FileType.EBOOK : FileType.DOCUMENT;
    }
}
