/*
 * Builds the multipart form-data text for an image conversion request: an output format, its
 * options, and optional resize fields. Per-format options live in public name/value arrays. The
 * constructor fills the resize state from the "resize" preferences, and Init then overwrites array
 * values from the "SETTINGS_IMAGE" preferences. Callers read or edit an array through getSettings
 * and persist it with SaveSettings. They get the request text from the matching Settings* method
 * plus SettingsResize. The resize setters write to preferences at once, while format options are
 * saved only when SaveSettings runs.
 */
package com.drarivio.ebookconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageConverter {
    /**
     * This order drives Init's load loop. getSettings has no branch for SVG or VTF, and several
     * listed formats map to null arrays, so Init skips those formats.
     */
    private final String[] formats = {"JPG", "DDS", "BMP", "EPS", "EXR", "GIF", "ICO", "MNG", "PCX", "PNG", "PSD", "PDF", "SVG", "TGA", "TIFF", "VTF"};
    private Context context;
    private SharedPreferences mSettings;
    private SharedPreferences.Editor editor;
    /**
     * Name of the preference file for format options; Init upper-cases it, so the file opened is
     * SETTINGS_IMAGE.
     */
    private final String PREFERENCES_IMAGE = "settings_image";
    /**
     * Preference file for the resize settings; every value, including the on/off flag, is stored
     * as a string.
     */
    private final String PREFERENCES_RESIZE = "resize";
    private final String PREFERENCES_RESIZE_EN_RESIZE = "en_resize";
    private final String PREFERENCES_RESIZE_WIDTH = "resizeWidth";
    private final String PREFERENCES_RESIZE_HEIGTH = "resizeHeigth";
    private final String PREFERENCES_RESIZE_DPI = "resizeDPI";
    private final String PREFERENCES_RESIZES_PROPORTION = "resizeProportion";
    private SharedPreferences mSettings_image;
    private SharedPreferences.Editor editor_image;

    /**
     * Each row is {field name, value}. Init overwrites the value in place, and the matching
     * Settings* method sends it. A null array means the format's options are hard-coded in its
     * Settings* method, with nothing to load or save.
     */
    public String[][] arr_config_bmp = {{"bpp", "24"}, {"rows", "bottom_top"}, {"quant", "8"}, {"dither", "no"}};//BMP
    /**
     * Row 0 is read as a flag rather than a bit depth. Rows 1 to 6 are per-size flags, where "1"
     * includes that icon size.
     */
    public String[][] arr_config_ico = {{"Color", "32"}, {"16", "1"}, {"32", "1"}, {"48", "0"}, {"64", "0"}, {"128", "0"}, {"256", "0"}};//ICO
    public String[][] arr_config_eps = {{"bpp", "24"}, {"thumbnail", "on"}};//EPS
    public String[][] arr_config_dds = {{"format", "R8G8B8"}, {"mipmap", "no"}};//DDS
    public String[][] arr_config_exr = null;//EXR
    public String[][] arr_config_gif = {{"colors", "255"}, {"quant", "8"}, {"dither", "on"}, {"interlace", "on"}};//GIF
    /**
     * Both thumbnail rows map to the same tag, SETTINGS_IMAGE_JPG_THUMBNAIL. Init loads one stored
     * value into both rows, and SaveSettings keeps whichever row it writes last (iptc).
     */
    public String[][] arr_config_jpg = {{"bpp", "24"}, {"quality", "85"}, {"mode", "progressive"}, {"sample", "111"}, {"lossl_pred", "-1"}, {"interleaved", "opt_huff"}, {"thumbnail", "exif"}, {"thumbnail", "iptc"}};//JPG
    public String[][] arr_config_mng = null;//MNG
    public String[][] arr_config_pcx = null;//PCX
    public String[][] arr_config_png = {{"bpp", "24"}, {"compression", "5"}, {"quant", "8"}, {"dither", "no"}, {"use_alpha_for_indexed", "no"}};//PNG
    public String[][] arr_config_psd = null;//PSD
    public String[][] arr_config_tga = null;//TGA
    public String[][] arr_config_tiff = null;//TIFF
    public String[][] arr_config_pdf = {{"bpp", "24"}, {"compression", "LZW"}, {"multipage", "as_is"}, {"pdfa", "off"}};//PDF

    /**
     * Set only by the stored string "1"; stays false when the key is absent.
     */
    private boolean en_resize = false;

    /**
     * Kept as strings because they come from and return to string preferences; they are parsed
     * only when output is built.
     */
    private String resizeWidth;
    private String resizeHeigth;
    private String resizeDPI;
    private boolean resizeProportion;

    /**
     * Order matters: defaults first, then stored values override them, then Init loads format
     * options, and the editor used by the resize setters is created last.
     */
    public ImageConverter(Context context) {
        this.context = context;

        resizeWidth = "0";
        resizeHeigth = "0";
        resizeDPI = "0";
        resizeProportion = true;

        mSettings = context.getSharedPreferences(PREFERENCES_RESIZE, Context.MODE_PRIVATE);

        if (mSettings.contains(PREFERENCES_RESIZE_EN_RESIZE)) {
            en_resize = mSettings.getString(PREFERENCES_RESIZE_EN_RESIZE, "0").equals("1");
        }

        if (mSettings.contains(PREFERENCES_RESIZE_WIDTH)) {
            resizeWidth = mSettings.getString(PREFERENCES_RESIZE_WIDTH, "0");
        }

        if (mSettings.contains(PREFERENCES_RESIZE_HEIGTH)) {
            resizeHeigth = mSettings.getString(PREFERENCES_RESIZE_HEIGTH, "0");
        }

        if (mSettings.contains(PREFERENCES_RESIZE_DPI)) {
            resizeDPI = mSettings.getString(PREFERENCES_RESIZE_DPI, "0");
        }

        if (mSettings.contains(PREFERENCES_RESIZES_PROPORTION)) {
            // Only the exact stored string "enable" turns proportion on; any other stored value
            // turns it off, and a missing key keeps the default true.
            resizeProportion = mSettings.getString(PREFERENCES_RESIZES_PROPORTION, "0").equals("enable");
        }

        Init();

        editor = mSettings.edit();
    }

    // builds one multipart form-data field
    public String CreateVar(String name, String value) {
        // The boundary ***** must match the one declared in the request's Content-Type. For
        // example, CreateVar("bpp", "24") yields the --***** line, the disposition line naming
        // bpp, a blank line, then 24, each line ending in CRLF. The name and value are inserted
        // without escaping.
        return "--*****\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
    }

    /**
     * Loads each known format's options from preferences into its array and keeps the default when
     * a tag is absent. Tags are upper-cased, so PNG compression becomes
     * SETTINGS_IMAGE_PNG_COMPRESSION. Init also creates editor_image, which SaveSettings needs.
     */
    public void Init() {
        mSettings_image = context.getSharedPreferences(PREFERENCES_IMAGE.toUpperCase(), Context.MODE_PRIVATE);

        for (String format : formats) { // перебираем форматы
            String[][] arr = getSettings(format);
            if (arr == null) {
                continue;
            }

            for (String[] item : arr) { // перебираем переменные в каждом из форматов
                String tag = "settings_image_" + format + "_" + item[0]; //pattern: settings_[image]_[format]_[var]
                tag = tag.toUpperCase();
                if (mSettings_image.contains(tag)) {
                    // Writes into the shared array object, so getSettings and the Settings*
                    // methods see the loaded value.
                    item[1] = mSettings_image.getString(tag, item[1]);
                }
            }
        }

        editor_image = mSettings_image.edit();
    }

    /**
     * Returns a fresh table on every call. An empty string leaves the default "0", and parsing
     * normalizes numbers, so "0800" becomes "800". A non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public String[][] Resize() {
        String[][] arr = {{"width", "0"}, {"height", "0"}, {"dpi", "0"}, {"keep_prop", "on"}};//по умол

        if (resizeWidth.length() > 0) {
            arr[0][1] = String.valueOf(Integer.parseInt(resizeWidth));
        }

        if (resizeHeigth.length() > 0) {
            arr[1][1] = String.valueOf(Integer.parseInt(resizeHeigth));
        }

        if (resizeDPI.length() > 0) {
            arr[2][1] = String.valueOf(Integer.parseInt(resizeDPI));
        }

        if (resizeProportion) {
            arr[3][1] = "on";
        } else {
            arr[3][1] = "off";
        }

        return arr;
    }

    /**
     * Writes every row under the same tags Init reads, so edits made through getSettings survive a
     * new instance. A format without an array is ignored. apply() stores asynchronously and
     * reports no failure.
     */
    public void SaveSettings(String format) {
        String[][] arr = getSettings(format);
        if (arr == null) {
            return;
        }

        for (String[] item : arr) {
            String tag = "settings_image_" + format + "_" + item[0]; //pattern: settings_[image]_[format]_[var]
            tag = tag.toUpperCase();
            editor_image.putString(tag, item[1]);
        }

        editor_image.apply(); //apply лучше, чем commit. асинхронно
    }

    /**
     * Each Settings* method starts with output_format and then appends fields in array order. BMP
     * reads fixed indexes 0 to 3, so its array must keep at least four rows.
     */
    public String SettingsBMP() {
        String data = "";

        data += CreateVar("output_format", "BMP");

        data += CreateVar(arr_config_bmp[0][0], arr_config_bmp[0][1]);
        data += CreateVar(arr_config_bmp[1][0], arr_config_bmp[1][1]);
        data += CreateVar(arr_config_bmp[2][0], arr_config_bmp[2][1]);
        data += CreateVar(arr_config_bmp[3][0], arr_config_bmp[3][1]);

        return data;
    }

    public String SettingsDDS() {
        String data = "";

        data += CreateVar("output_format", "DDS");

        // The bound 2 equals the current row count, and the GIF, JPG, PDF and PNG loops work the
        // same way. Rows added to an array are not sent until the matching bound is raised.
        for (int i = 0; i < 2; i++) {
            data += CreateVar(arr_config_dds[i][0], arr_config_dds[i][1]);
        }

        return data;
    }

    public String SettingsEPS() {
        String data = "";

        data += CreateVar("output_format", "EPS");
        data += CreateVar(arr_config_eps[0][0], arr_config_eps[0][1]);
        data += CreateVar(arr_config_eps[1][0], arr_config_eps[1][1]);

        return data;
    }

    /**
     * EXR has no array, so its compression value is fixed here.
     */
    public String SettingsEXR() {
        String data = "";

        data += CreateVar("output_format", "EXR");
        data += CreateVar("compression", "RLE");

        return data;
    }

    public String SettingsGIF() {
        String data = "";

        data += CreateVar("output_format", "GIF");

        for (int i = 0; i < 4; i++) {
            data += CreateVar(arr_config_gif[i][0], arr_config_gif[i][1]);
        }

        return data;
    }

    public String SettingsICO() {
        String data = "";

        data += CreateVar("output_format", "ICO");

        // Default trace: row 0 holds "32", not "1", so bpp 8 is sent. The rows for sizes 16 and 32
        // hold "1", so sizes[] 16 and 32 follow.
        if ("1".equals(arr_config_ico[0][1])) {
            data += CreateVar("bpp", "32");
        } else {
            data += CreateVar("bpp", "8");
        }

        if ("1".equals(arr_config_ico[1][1])) {
            // sizes[] is repeated once for each chosen size. If no size flag is "1", no size field
            // is sent.
            data += CreateVar("sizes[]", "16");
        }
        if ("1".equals(arr_config_ico[2][1])) {
            data += CreateVar("sizes[]", "32");
        }
        if ("1".equals(arr_config_ico[3][1])) {
            data += CreateVar("sizes[]", "48");
        }
        if ("1".equals(arr_config_ico[4][1])) {
            data += CreateVar("sizes[]", "64");
        }
        if ("1".equals(arr_config_ico[5][1])) {
            data += CreateVar("sizes[]", "128");
        }
        if ("1".equals(arr_config_ico[6][1])) {
            data += CreateVar("sizes[]", "256");
        }

        return data;
    }

    public String SettingsJPG() {
        String data = "";

        data += CreateVar("output_format", "JPG");

        for (int i = 0; i < 8; i++) {
            data += CreateVar(arr_config_jpg[i][0], arr_config_jpg[i][1]);
        }

        return data;
    }

    public String SettingsMNG() {
        String data = "";

        data += CreateVar("output_format", "MNG");

        data += CreateVar("bpp", "24");
        data += CreateVar("compression", "5");
        data += CreateVar("quant", "8");
        data += CreateVar("dither", "on");
        data += CreateVar("use_alpha_for_indexed", "on");

        return data;
    }

    public String SettingsPCX() {
        String data = "";

        data += CreateVar("output_format", "PCX");

        data += CreateVar("bpp", "24");
        data += CreateVar("dither", "on");

        return data;
    }

    public String SettingsPDF() {
        String data = "";

        data += CreateVar("output_format", "PDF");

        for (int i = 0; i < 4; i++) {
            data += CreateVar(arr_config_pdf[i][0], arr_config_pdf[i][1]);
        }

        return data;
    }

    public String SettingsPNG() {
        String data = "";

        data += CreateVar("output_format", "PNG");

        for (int i = 0; i < 5; i++) {
            data += CreateVar(arr_config_png[i][0], arr_config_png[i][1]);
        }

        return data;
    }

    public String SettingsPSD() {
        String data = "";

        data += CreateVar("output_format", "PSD");

        data += CreateVar("bpp", "32");
        data += CreateVar("use_rle", "on");

        return data;
    }

    /**
     * Returns an empty string when resizing is off, so the result can always be appended after a
     * format's fields. No empty check is made here; the setters store "0" in place of an empty
     * string, and a non-numeric value throws NumberFormatException.
     */
    public String SettingsResize() {
        String data = "";

        if (en_resize) {
            data += CreateVar("width", String.valueOf(Integer.parseInt(resizeWidth)));
            data += CreateVar("height", String.valueOf(Integer.parseInt(resizeHeigth)));
            data += CreateVar("dpi", String.valueOf(Integer.parseInt(resizeDPI)));

            if (resizeProportion) {
                data += CreateVar("keep_prop", "on");
            } else {
                data += CreateVar("keep_prop", "off");
            }
        }

        return data;
    }

    public String SettingsSVG() {
        String data = "";

        data += CreateVar("output_format", "SVG");

        return data;
    }

    public String SettingsTGA() {
        String data = "";

        data += CreateVar("output_format", "TGA");

        data += CreateVar("bpp", "24");
        data += CreateVar("rle", "on");
        data += CreateVar("quant", "8");
        data += CreateVar("dither", "on");

        return data;
    }

    public String SettingsTIFF() {
        String data = "";

        data += CreateVar("output_format", "TIFF");

        data += CreateVar("bpp", "24");
        data += CreateVar("compression", "LZW");
        data += CreateVar("jpeg_quality", "85");
        data += CreateVar("jpeg_sample", "111");
        data += CreateVar("compression_level", "5");
        data += CreateVar("byte_order", "little_endian");
        data += CreateVar("strip", "Multistrip");
        data += CreateVar("quant", "8");
        data += CreateVar("photometric_mono", "as_is");
        data += CreateVar("fill_order", "msb2lsb");
        data += CreateVar("thumbnail", "on");
        data += CreateVar("dither", "on");
        data += CreateVar("big_tiff", "off");
        data += CreateVar("exif", "on");
        data += CreateVar("iptc", "on");

        return data;
    }

    /**
     * Returns the internal array itself, so a caller's changes alter the order Init uses.
     */
    public String[] getFormats() {
        return formats;
    }

    public String getResizeDPI() {
        return resizeDPI;
    }

    public String getResizeHeigth() {
        return resizeHeigth;
    }

    public String getResizeWidth() {
        return resizeWidth;
    }

    /**
     * Returns the live array, not a copy, so callers can edit values and then call SaveSettings.
     * Matching is case-sensitive. Returns null for SVG, VTF, any unknown name, and any format
     * whose array is null.
     */
    public String[][] getSettings(String format) {
        if (format.equals("JPG")) {
            return arr_config_jpg;
        } else if (format.equals("DDS")) {
            return arr_config_dds;
        } else if (format.equals("PNG")) {
            return arr_config_png;
        } else if (format.equals("PDF")) {
            return arr_config_pdf;
        } else if (format.equals("TIFF")) {
            return arr_config_tiff;
        } else if (format.equals("GIF")) {
            return arr_config_gif;
        } else if (format.equals("BMP")) {
            return arr_config_bmp;
        } else if (format.equals("EPS")) {
            return arr_config_eps;
        } else if (format.equals("EXR")) {
            return arr_config_exr;
        } else if (format.equals("ICO")) {
            return arr_config_ico;
        } else if (format.equals("MNG")) {
            return arr_config_mng;
        } else if (format.equals("PCX")) {
            return arr_config_pcx;
        } else if (format.equals("PSD")) {
            return arr_config_psd;
        } else if (format.equals("TGA")) {
            return arr_config_tga;
        }

        return null;
    }

    public boolean isResize() {
        return en_resize;
    }

    public boolean isResizeProportion() {
        return resizeProportion;
    }

    /**
     * Changes only the field and writes no preference, so a new instance reads the stored flag
     * again.
     */
    public void setEn_resize(boolean en_resize) {
        this.en_resize = en_resize;
    }

    public void setResizeDPI(String resizeDPI) {
        // An empty string becomes "0", in the field and in the stored setting.
        if ("".equals(resizeDPI)) {
            this.resizeDPI = "0";
        } else {
            this.resizeDPI = resizeDPI;
        }

        // apply() writes asynchronously; all resize setters share this one editor.
        this.editor.putString(PREFERENCES_RESIZE_DPI, this.resizeDPI);
        this.editor.apply();
    }

    public void setResizeHeigth(String resizeHeigth) {
        if ("".equals(resizeHeigth)) {
            this.resizeHeigth = "0";
        } else {
            this.resizeHeigth = resizeHeigth;
        }

        this.editor.putString(PREFERENCES_RESIZE_HEIGTH, this.resizeHeigth);
        this.editor.apply();
    }

    public void setResizeProportion(boolean resizeProportion) {
        this.resizeProportion = resizeProportion;

        if (resizeProportion) {
            // Stored as "enable" or "false"; the constructor checks only for "enable".
            this.editor.putString(PREFERENCES_RESIZES_PROPORTION, "enable");
        } else {
            this.editor.putString(PREFERENCES_RESIZES_PROPORTION, "false");
        }

        this.editor.apply();
    }

    public void setResizeWidth(String resizeWidth) {
        if ("".equals(resizeWidth)) {
            this.resizeWidth = "0";
        } else {
            this.resizeWidth = resizeWidth;
        }

        this.editor.putString(PREFERENCES_RESIZE_WIDTH, this.resizeWidth);
        this.editor.apply();
    }
}
