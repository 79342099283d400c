/*
 * Turns a list of Model items into rows of the row_list_convert layout, showing each model's name
 * and attaching the model to the row's delete button as its tag. Row views are reused through a
 * ViewHolder kept as the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class ListFilesAdapter extends ArrayAdapter<Model> {
    private final Activity context;
    private final List<Model> list;

    static class ViewHolder {
        protected TextView filename;
        protected ImageButton deleteButton;
    }

    public ListFilesAdapter(Activity context, List<Model> list) {
        super(context, R.layout.row_list_convert, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView=view;
        ViewHolder viewHolder;
        // A position past the end of the list gives null, which leaves the row's text and button
        // tag as they were.
        Model r = (position < this.list.size()) ? list.get(position) : null;

        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.row_list_convert, null);

            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.filename = rowView.findViewById(R.id.filename);
            viewHolder.deleteButton = rowView.findViewById(R.id.btn_delete);
            rowView.setTag(viewHolder);
            // On reuse the button tag is replaced whenever a model exists, so the button refers to
            // the model now shown rather than the row's earlier one.
            if (r!=null) viewHolder.deleteButton.setTag(r);
        } else if (r!=null) {
            viewHolder = (ViewHolder) rowView.getTag();
            viewHolder.deleteButton.setTag(r);
        }

        // fill data
        viewHolder = (ViewHolder) rowView.getTag();
        if (r!=null) viewHolder.filename.setText(r.getName());
        return rowView;
    }
}
