/*
 * Binds each conversion-list Model to a row that shows the source file name and a status line with
 * a progress bar. getView reuses recycled rows through a ViewHolder stored in the view tag. It
 * then picks the status text and progress-bar mode from the item's converter state: a percentage
 * bar for upload and download, an indeterminate bar while converting, and a hidden bar otherwise.
 * For finished items it either builds the message from the item's own flags or maps a server
 * response string to a localized error.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivio.ebookconverter.utils.FileUtils;

import java.util.List;

public class ListResultAdapter extends ArrayAdapter<Model> {
    public ArrayAdapter<Model> adapter;

    private final Activity context;
    /**
     * Read by index in getView; a position past its end gives a null item, and the row's text is
     * then left unchanged.
     */
    private final List<Model> list ;



    /**
     * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        protected TextView inputView;
        protected TextView outputView;
        protected ProgressBar progressBar;
    }

    public ListResultAdapter(Activity context, List<Model> list) {
        super(context, R.layout.row_list_convert, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Model item = null;
        if (position < list.size()) {
            item = list.get(position);
        }
        // Inflates and looks up children only when no recycled row is given; a recycled row
        // already carries its ViewHolder in its tag.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.row_list_result, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.inputView = view.findViewById(R.id.input);
            viewHolder.outputView = view.findViewById(R.id.output);
            viewHolder.progressBar = view.findViewById(R.id.progressBar2);
            view.setTag(viewHolder);

        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // The child fields can be null if the layout lacks those ids, so each one is checked
        // before it is updated.
        if (holder.inputView != null) {
            if (item != null) {
                holder.inputView.setText(context.getString(R.string.source_file) + item.getName());
            }
        }
        if (holder.outputView != null) {

            if (item != null) {
                switch (item.getState_converter()) {
                    case file_oversize: {
                        // Shows the size limit in megabytes from ConverterApp.getMaxFileSize; the
                        // bar is hidden because nothing is transferred.
                        String s = context.getString(R.string.file_too_big) + Integer.toString(ConverterApp.getMaxFileSize()) + " Mb";

                        holder.outputView.setText(s);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case file_not_read:
                        holder.outputView.setText(R.string.file_not_read);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    case upload: {
                        // Bytes sent are derived from the percentage, multiplying before dividing
                        // so integer division keeps precision: e.g. a 2,000,000-byte source at 50
                        // percent gives 2,000,000 * 50 / 100 = 1,000,000.
                        holder.outputView.setText(
                                context.getString(R.string.upload_file) +
                                        FileUtils.getReadableFileSize(
                                                item.getFilesize_source() *
                                                        item.getUpload_progress() / 100L) + "/"
                                        + FileUtils.getReadableFileSize(
                                        item.getFilesize_source()) + ")");
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setIndeterminate(false);
                        // The upload progress is a percentage, which matches the maximum of 100.
                        holder.progressBar.setProgress(item.getUpload_progress());
                        holder.progressBar.setMax(100);

                        break;
                    }
                    case add: {
                        // Only hides the bar and leaves the output text as it was.
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case run: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.outputView.setText(R.string.in_queue);
                        break;
                    }
                    case convert: {
                        holder.outputView.setText(R.string.converting);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Indeterminate because no percentage is tracked during conversion.
                        holder.progressBar.setIndeterminate(true);
                        break;
                    }
                    case download: {
                        // Shows the downloaded byte count from getContentDownload against the
                        // result size, while the bar uses the separate download percentage.
                        holder.outputView.setText(context.getString(R.string.download_file) +
                                FileUtils.getReadableFileSize(item.getContentDownload()) + "/"
                                + FileUtils.getReadableFileSize(
                                item.getFilesize_result()) + ")");
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(item.getDownload_progress());
                        holder.progressBar.setMax(100);
                        break;
                    }
                    case end: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        // A null id, or one starting with "android", means the outcome is judged
                        // from the item's local flags; any other value is treated as a server
                        // response string.
                        String response = list.get(position).getId_converter();
                        if (response == null || response.startsWith("android")) {
                            // Flags are checked in priority order: missing file, then download
                            // error, then success, then connectivity. For example, an item with
                            // both isFile_not_found and isSuccessConvert shows file_not_found.
                            if (item.isFile_not_found())
                                holder.outputView.setText(R.string.file_not_found);
                            else if (item.isDownload_error()) {
                                // External downloads are reported as still downloading rather than
                                // failed.
                                if (item.isExternal_download())
                                    holder.outputView.setText(R.string.file_downloading);
                                else
                                    holder.outputView.setText(R.string.file_not_download);
                            } else if (list.get(position).isSuccessConvert()) {
                                String s = context.getString(R.string.result_r);
                                holder.outputView.setText(s + item.getResult_fullname());
                            } else {
                                // A failed conversion with no connection is put down to the
                                // network; otherwise the generic contact message is shown.
                                if (!item.isState_connect()) {
                                    holder.outputView.setText(R.string.no_internet_conn);
                                } else {
                                    holder.outputView.setText(R.string.error_converting_please_contact);
                                }
                            }
                        } else {
                            // Starts with the generic message, so any response not matched exactly
                            // below, such as "timeout", still shows it; matching uses equals and
                            // is case-sensitive.
                            String errortext = context.getString(R.string.error_converting_please_contact);
                            if (response.equals("not support")) {
                                errortext = context.getString(R.string.not_support);
                            } else if (response.equals("not file e-book in archive")) {
                                errortext = context.getString(R.string.not_ebook_inside);
                            } else if (response.equals("DRMError")) {
                                errortext = context.getString(R.string.protected_drm);
                            } else if (response.equals("try")) {
                                errortext = context.getString(R.string.server_broken);
                            } else if (response.equals("error;Terminated")) {
                                errortext = context.getString(R.string.terminated);
                            } else if (response.equals("error;filecorrupt")) {
                                errortext = context.getString(R.string.filecorrupt);
                            } else if (response.equals("server error")) {
                                errortext = context.getString(R.string.server_error);
                            }
                            holder.outputView.setText(errortext);
                        }
                        break;
                    }
                }
            }
        }
        return view;
    }

}
