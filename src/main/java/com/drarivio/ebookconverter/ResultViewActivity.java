/*
 * Shows the result of a finished conversion for the file path passed in the "filename" extra,
 * giving its size and name. Its click handlers open, share, rename and rate. Open and Share expose
 * the file to other apps through a FileProvider content Uri, with a MIME type or through a
 * chooser. Renaming goes through a dialog and RenameFile, which rewrites matching paths in the
 * app's shared result list and then updates the held path. Back and toolbar-up navigation both
 * pass through the ShowInsertial gate first.
 */
package com.drarivio.ebookconverter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ResultViewActivity extends AppCompatActivity {

    private ConverterApp app;
    /**
     * Absolute path of the shown result; it is set from the extras and replaced by RenameFile. If
     * it is empty, onCreate skips filling in the file info.
     */
    private String last_filename = "";

    /**
     * Gate for back and up navigation; as written it calls ConverterApp.isDemo and returns true,
     * so both navigations go ahead.
     */
    private boolean ShowInsertial() {
        ConverterApp.isDemo();
        return true;
    }

    /**
     * Picks the largest unit below the next threshold: e.g. 1023 gives "1023 B", and 1536 gives
     * 1536 / 1024 = "1.5 KB". The decimal separator follows the default locale of String.format.
     */
    public static String formatFileSize(long size) {
        if (size < 1024L) {
            return String.format("%d B", size);
        } else if (size < 1048576L) {
            final float kb = size / 1024F;
            return String.format("%.1f KB", kb);
        } else if (size < 1073741824L) {
            final float mb = (size / 1024F) / 1024F;
            return String.format("%.1f MB", mb);
        } else {
            final float gb = ((size / 1024F) / 1024F) / 1024F;
            return String.format("%.1f GB", gb);
        }
    }

    /**
     * Static wrapper that lets the anonymous toolbar listener reach the private gate.
     */
    static boolean canShowInterstitial(ResultViewActivity activity) {
        return activity.ShowInsertial();
    }

    public void Open(View view) {
        File file = new File(last_filename);
        if (file.exists()) {
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // Takes the MIME type from the lowercased text after the last dot; if there is no dot,
            // the whole path is used as the extension.
            String mimeType = myMime.getMimeTypeFromExtension(last_filename.substring(
                    last_filename.lastIndexOf(".") + 1).toLowerCase());
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            Uri path = FileProvider.getUriForFile(getBaseContext(), "com.drarivio.ebookconverter.provider", file);
            newIntent.setDataAndType(path, mimeType);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Checks for a handling activity first, because startActivity would otherwise throw
            // ActivityNotFoundException.
            if (newIntent.resolveActivity(getBaseContext().getPackageManager()) != null)
                startActivity(newIntent);
            else
                Toast.makeText(getBaseContext(), R.string.no_open_file, Toast.LENGTH_LONG).show();
            // Called whenever the file exists, whether or not a viewer was found.
            app.getFb().setView_file();
        } else {
            Toast.makeText(getBaseContext(), R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    public void Rate(View view) {
        app.getFb().RatingApp();
    }

    public void Rename(View view) {
        // Records the current path in the app before showing the rename dialog.
        app.setFileName4ResultView(last_filename);
        RenameFileDialog dialog = RenameFileDialog.newInstance(last_filename);
        dialog.show(getFragmentManager(), "rename_dialog");
    }

    public void RenameFile(String result) {
        TextView textFileName = findViewById(R.id.textViewFN);
        textFileName.setText(getString(R.string.result_filename) + result);
        List<Model> list = app.getList_result();
        // Updates every result entry whose path equals the old name. This must run before
        // last_filename is reassigned, because the comparison uses the old value.
        for (int i = 0; i < list.size(); i++) {
            Model m = list.get(i);
            String f_name = m.getResult_fullname();
            if (f_name != null && last_filename != null)
                if (f_name.equals(last_filename)) {
                    m.setResult_fullname(result);
                }
        }
        last_filename = result;
    }

    public void Share(View view) {
        File file = new File(last_filename);
        if (file.exists()) {
            Uri path = null;
            if (file.exists()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                path = FileProvider.getUriForFile(getBaseContext(), "com.drarivio.ebookconverter.provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                shareIntent.setType("*/*");
                try {
                    // Exceptions from starting the chooser are caught and ignored, so a failure
                    // shows nothing.
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
                } catch (Exception e) {

                }
            }
        } else {
            Toast.makeText(getBaseContext(), R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the gate allows it.
        if (ShowInsertial())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);

        Toolbar myToolbar = findViewById(R.id.toolbarV);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (myToolbar != null)
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Up navigation starts MainActivity as a new launch instead of finishing this
                    // screen.
                    if (canShowInterstitial(ResultViewActivity.this)) {
                        Intent launchNewIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(launchNewIntent);
                    }
                }
            });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            last_filename = extras.getString("filename");
        }
        app = (ConverterApp) getApplication();

        // With no filename, the layout keeps its default text.
        if (last_filename.isEmpty()) {
            return;
        }
        File file = new File(last_filename);
        long size = 0L;
        // A missing file is shown as 0 B.
        if (file.exists()) size = file.length();
        TextView textViewSaveOK = findViewById(R.id.textViewSaveOK);
        TextView textViewFileInfo = findViewById(R.id.textViewFileInfo);
        TextView textFileName = findViewById(R.id.textViewFN);
        textViewSaveOK.setText(R.string.result_succesfull);
        textViewFileInfo.setText(getString(R.string.result_filesize) + formatFileSize(size));
        textFileName.setText(getString(R.string.result_filename) + last_filename);

    }

}
