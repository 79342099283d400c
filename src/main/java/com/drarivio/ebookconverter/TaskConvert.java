/*
 * Plain holder that pairs a source content Uri with its requested output format.
 */
package com.drarivio.ebookconverter;

import android.net.Uri;

public class TaskConvert {
    public Uri uri;
    public String output_format;
}
