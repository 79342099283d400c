/*
 * newInstance stores the path in the fragment arguments, so the path survives if the dialog is
 * re-created, and onCreateDialog builds the File from those arguments. The input box opens holding
 * the current file name.
 */
package com.drarivio.ebookconverter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.io.File;

/**
 * Asks for a new name of a result file, renames it in its folder and hands the new path to
 * ResultViewActivity.RenameFile. An empty name renames nothing.
 */
public class RenameFileDialog extends DialogFragment {

    public static RenameFileDialog newInstance(String filename) {
        RenameFileDialog dialog = new RenameFileDialog();
        Bundle args = new Bundle();
        args.putString("filename", filename);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog has to be created through newInstance; without the "filename" argument there
        // is no path to build the File from.
        final File file = new File(getArguments().getString("filename"));
        final EditText input = new EditText(getActivity());
        input.setText(file.getName());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rename_file)
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Trimmed, so " a.mobi " becomes "a.mobi" and a name made only of spaces
                        // counts as empty.
                        String name = input.getText().toString().trim();
                        if (name.isEmpty()) {
                            return;
                        }
                        // The new name is placed in the same folder as the old file.
                        File renamed = new File(file.getParent(), name);
                        // When renameTo returns false, nothing is shown and the activity is not
                        // told; the hosting activity must be a ResultViewActivity for the cast to
                        // work.
                        if (file.renameTo(renamed)) {
                            ((ResultViewActivity) getActivity()).RenameFile(renamed.getAbsolutePath());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
