package com.drarivio.ebookconverter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The e-book options: "enable heuristics" and "remove first image". They are saved in the default
 * preferences, which ConverterApp reads again when MainActivity resumes.
 */
public class EbookSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.ebook_settings);
    }
}
