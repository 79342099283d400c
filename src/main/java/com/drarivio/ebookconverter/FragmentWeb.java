package com.drarivio.ebookconverter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The fourth page. Reaching it opens the site in a browser (see MainActivity), so it shows only
 * its layout.
 */
public class FragmentWeb extends Fragment {

    public FragmentWeb newInstance(int sectionNumber) {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }
}
