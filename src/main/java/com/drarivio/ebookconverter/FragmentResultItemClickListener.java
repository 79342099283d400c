/*
 * Passes each list item click to the static FragmentResult.handleItemClick, together with the
 * FragmentResult given at construction and all four of the click's arguments.
 */
package com.drarivio.ebookconverter;

import android.view.View;
import android.widget.AdapterView;

public final class FragmentResultItemClickListener implements AdapterView.OnItemClickListener {

    public final FragmentResult fragmentResult;

    public FragmentResultItemClickListener(FragmentResult fragmentResult) {
        this.fragmentResult = fragmentResult;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentResult.handleItemClick(fragmentResult, parent, view, position, id);
    }
}
