/*
 * Holds one conversion event for Firebase Realtime Database. The public fields and no-argument
 * constructor let DataSnapshot.getValue fill an instance, and toMap gives the map form used for
 * writing. The full constructor stamps the local time of day when the record is made.
 */
package com.drarivio.ebookconverter.utils;

import com.drarivio.ebookconverter.BuildConfig;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Keys in stored data that have no matching field are ignored when mapping back to this class.
 */
@IgnoreExtraProperties
public class loggerdb {

    public String appname;
    public String source;
    public String output_format;
    public String result_convert;
    public String id;
    public String time;
	public String step;
	public int count_files;

    public loggerdb() {
        // Default constructor required for calls to DataSnapshot.getValue(loggerdb.class)
    }

    public loggerdb(String appname, String source, String output_format, String result_convert, String id, String step, int count_files) {
        this.appname = appname;
        this.source = source;
        this.output_format = output_format;
        this.result_convert = result_convert;
        this.id = id;

        // The time string has no date and no zero padding, and ZONE_OFFSET is the raw offset in
        // milliseconds: 9:05:07 in UTC+3 becomes "9:5:7 (10800000)".
        Calendar c = new GregorianCalendar();

        this.time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) +
                    " (" + c.get(Calendar.ZONE_OFFSET) + ")";

		this.step = step;
		this.count_files = count_files;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // The map leaves out time and adds the version code.
        HashMap<String, Object> result = new HashMap<>();
        result.put("appname", appname);
		result.put("version", BuildConfig.VERSION_CODE);
        result.put("source", source);
        result.put("output_format", output_format);
        result.put("result_convert", result_convert);
        result.put("id", id);
		result.put("step", step);
		// count_files is written under the key "count", not under its field name.
		result.put("count", count_files);

        return result;
    }
}
