/*
 * Draws FileManager's Model rows and sends row clicks back to it. A row with a title is a storage
 * volume shown without a checkbox; other rows are files or directories with an icon, type text and
 * size. Clicking ".." calls upOneLevel, a directory calls browseTo, and a file toggles its
 * selection only if DenySelected allows it. Rows are recycled through ViewHolder, and the checkbox
 * tag holds the Model currently bound, so listeners made once always act on the current row.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivio.ebookconverter.utils.FileTypeUtils;

import java.io.File;
import java.util.List;

public class ListFileManagerAdapter_new extends ArrayAdapter<Model> {
	private final Activity context;
	/**
	 * The same list FileManager clears and refills, read here by position.
	 */
	private final List<Model> list;
	public final FileManager fm;

	static class ViewHolder {
		protected ImageView img;
		protected TextView text;
		protected TextView descr;
		protected CheckBox checkbox;
		protected RelativeLayout layout;
	}
	
	
	public ListFileManagerAdapter_new(Activity context,List<Model> list, FileManager fm) {
		super(context,R.layout.row_new, list);
		this.context = context;
		this.list = list;
		this.fm = fm;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.row_new, null);

			final ViewHolder viewHolder = new ViewHolder();


			viewHolder.layout = view.findViewById(R.id.row_new_layout);
			viewHolder.img = view.findViewById(R.id.item_file_image);
			viewHolder.descr = view.findViewById(R.id.item_file_subtitle);
			viewHolder.text = view.findViewById(R.id.filename);
			viewHolder.checkbox = view.findViewById(R.id.check);
			// Writes each checkbox change into its Model, which is what
			// FileManager.SyncSelectedFiles later reads. During binding the tag is set before
			// setChecked, so the model receives its own value back.
			viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Model element = (Model) viewHolder.checkbox.getTag();
					element.setSelected(buttonView.isChecked());
				}
			});

			view.setTag(viewHolder);
			// Binds the row's Model to the checkbox; recycled views are re-tagged below before
			// anything else is set.
			viewHolder.checkbox.setTag(list.get(position));

			View.OnClickListener rowClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Model element = (Model) viewHolder.checkbox.getTag();
					if  (element.getFullName().equals("..") ) {
						fm.upOneLevel();
					} else {
						File clickedFile = null;
						// Rows with an empty full name use their file field instead, as the volume
						// rows built in listRoots set.
						if (element.getFullName().length() == 0) {
							clickedFile = element.file;
						} else {
							clickedFile = new File(element.getFullName());
						}
						if (clickedFile != null) {
							if (clickedFile.isDirectory()) {
								fm.browseTo(clickedFile);
							} else {

								boolean ch = viewHolder.checkbox.isChecked();
								// Asks with the new state and the file size; the Model and
								// checkbox change only when the answer is not a refusal.
								if (!fm.DenySelected(!ch, element.getFilesize_source())) {
									element.setSelected(!ch);
									viewHolder.checkbox.setChecked(!ch);
								}
							}
						}
					}
				}
			};


			viewHolder.descr.setOnClickListener(rowClickListener);
			viewHolder.img.setOnClickListener(rowClickListener);
			viewHolder.text.setOnClickListener(rowClickListener);
			viewHolder.layout.setOnClickListener(rowClickListener);

		} else {
			view = convertView;
			((ViewHolder) view.getTag()).checkbox.setTag(list.get(position));
		}
		ViewHolder holder = (ViewHolder) view.getTag();

		// Volume rows show title and subtitle and hide the checkbox.
		if (list.get(position).title != null && list.get(position).title.length() > 0) {
			holder.text.setText(list.get(position).title);
			holder.descr.setText(list.get(position).subtitle);
			holder.checkbox.setVisibility(View.INVISIBLE);
		} else {
			File currentFile = new File(list.get(position).getFullName());
			FileTypeUtils.FileType fileType = FileTypeUtils.getFileType(currentFile);

			holder.text.setText(list.get(position).getName());
			holder.checkbox.setEnabled(true);
			holder.checkbox.setChecked(list.get(position).isSelected());
			holder.img.setImageResource(fileType.getIcon());

			String s = context.getString(fileType.getDescription());
			if (fileType != FileTypeUtils.FileType.DIRECTORY) {

				long filesize = list.get(position).getFilesize_source();
				s += ", " + formatFileSize(filesize);
                if (!ConverterApp.isPro())
                {
                    // Uses the same byte limit as DenySelected, so oversized files appear with a
                    // disabled checkbox for non-pro users.
                    if (filesize > ConverterApp.getMaxFileSize()*1024*1024)
                    {
                        holder.checkbox.setEnabled(false);
                    }
                }
			}

			holder.descr.setText(s);

			if (list.get(position).isDisabled())
				holder.checkbox.setVisibility(View.INVISIBLE);
			else
				holder.checkbox.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * Uses 1024-based steps; 1536 gives "1.5 KB" and 5,242,880 gives "5.0 MB". The default locale
	 * decides the decimal separator.
	 */
	public static String formatFileSize(long size) {
		if (size < 1024)
			return String.format("%d B", size);
		else if (size < 1048576)
			return String.format("%.1f KB", (float)size/1024);
		else if (size < 1073741824)
			return String.format("%.1f MB", (float)size/1024/1024);
		else
			return String.format("%.1f GB", (float)size/1024/1024/1024);
	}
}
