/*
 * Lets the user browse storage and either pick a directory (all_files zero) or pick several files
 * (all_files nonzero), then hands the choice back to the caller through setResult. browseTo,
 * upOneLevel and onBackPressed move between directories and redraw through fill. listRoots shows
 * either the storage directory itself or a list of storage volumes. Selection lives both in each
 * shown row's Model.isSelected and in the selectedFiles path list, so SyncSelectedFiles must copy
 * the rows into the list before rows are rebuilt or results are sent. DenySelected, select-all and
 * UpdateButton keep ConverterApp's selected-file count and the button text in step.
 */
package com.drarivio.ebookconverter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class FileManager extends AppCompatActivity{

    private ArrayAdapter<Model> adapter;
    /**
     * fill appends ".." or each shown row's absolute path here alongside list; the volume listing
     * in listRoots leaves it as it was.
     */
    private List<String> directoryEntries = new ArrayList<>();

    /**
     * Absolute paths chosen so far across every visited directory; it outlives navigation, whereas
     * list only ever holds the current directory's rows.
     */
    private List<String> selectedFiles = new ArrayList<>();
    private Button seldir;

    /**
     * The same list object is handed to each new adapter, so clearing and refilling it here
     * changes what the adapter reads.
     */
    List<Model> list = new ArrayList<>();

    private File currentDirectory = new File("/");
    /**
     * Comes from the "Type" extra; a missing key reads as 0, which means directory mode.
     */
    public int all_files = 0;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why fill and listRoots check it before
     * touching the select-all item.
     */
    private Menu menu = null;

    /**
     * Directory last entered through browseTo; it is pushed onto history by the next browseTo and
     * is null while the roots are shown.
     */
    private File currentDir;

    /**
     * Stack of earlier currentDir values; an entry whose dir is null stands for the roots listing.
     */
    private ArrayList<HistoryEntry> history = new ArrayList<>();
    public ConverterApp app;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setContentView(R.layout.file_manager);

        Toolbar toolbar = findViewById(R.id.toolbar_filemanager);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                }
            });
        }

        app = (ConverterApp) getApplicationContext();

        // Selections passed in are loaded before listRoots runs, because fill marks rows as
        // checked by looking them up in selectedFiles.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            all_files = extras.getInt("Type");
            selectedFiles.clear();
            ArrayList<String> ar = extras.getStringArrayList("list_files");
            if(ar != null) {
                selectedFiles.addAll(ar);
                // Seeds the app-wide count with the files already chosen, so the limit check in
                // DenySelected starts from the right number.
                app.setFileSelected(ar.size());
            }

        }

        // seldir must be found before listRoots, since fill and listRoots call setEnabled on it.
        seldir = findViewById(R.id.button_seldir);
        UpdateButton();

        listRoots();

        seldir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In demo mode the close is deferred until the loaded interstitial is dismissed;
                // if none is loaded yet, control falls through and closes at once.
                if (ConverterApp.isDemo()) {
                    app.getInterstitial().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            CloseManager();
                            // Load the next interstitial.
                            if (!app.getInterstitial().isLoading()
                                    && !app.getInterstitial().isLoaded()) {

                                AdRequest adRequest = new AdRequest.Builder().build();
                                app.getInterstitial().loadAd(adRequest);
                            }

                        }
                    });
                    if (app.getInterstitial().isLoaded()) {
                        app.getInterstitial().show();
                        return;
                    }
                }

                CloseManager();

            }
        });

        // Outside demo mode the ad view is kept but collapsed to zero height.
        if (ConverterApp.isDemo()) {
            AdView adView = this.findViewById(R.id.ad_view);

            adView.loadAd(app.getAdRequest());
        } else {
            AdView adView = this.findViewById(R.id.ad_view);
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            params.height = 0;
            adView.setLayoutParams(params);
        }
    }

    /**
     * File mode returns the synced path list; directory mode returns the action bar title, which
     * browseTo and the back paths set to the current directory's path. At the roots that title is
     * a fixed string, but fill and listRoots disable seldir there.
     */
    private void CloseManager() {
        Intent intent = new Intent();
        if (all_files != 0) {
            SyncSelectedFiles();
            // The cast holds because selectedFiles is only ever assigned an ArrayList, here or
            // from Bundle.getStringArrayList.
            intent.putStringArrayListExtra("list_files", (ArrayList<String>) selectedFiles);
        } else {
            intent.putExtra("dir", getSupportActionBar().getTitle().toString());
        }


        setResult(RESULT_OK, intent);
        finish();
    }


    public static Model get(String s) {
        return new Model(s);
    }

    /**
     * Goes back by popping history rather than taking the parent. For example roots, then /sdcard,
     * then /sdcard/Books leaves history holding [null, /sdcard]. The first ".." shows /sdcard and
     * the second finds null and calls listRoots.
     */
    public void upOneLevel() {

        if (history.size() > 0) {
            HistoryEntry he = history.remove(history.size() - 1);
            if (he.dir != null) {
                currentDirectory = he.dir;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(he.dir.getAbsolutePath());
                }
                // Passing false syncs the outgoing rows' checkboxes into selectedFiles before list
                // is replaced.
                fill(he.dir.listFiles(), false);
                this.currentDir = he.dir;
            } else listRoots();
        } else {

            listRoots();
        }
    }

    /**
     * Anything that is not a directory is ignored. The previous currentDir is pushed before it is
     * overwritten, so upOneLevel can return to it.
     */
    public void browseTo(final File aDirectory) {
        if (aDirectory.isDirectory()) {
            currentDirectory = aDirectory;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(aDirectory.getAbsolutePath());
            }
            fill(aDirectory.listFiles(), false);
            HistoryEntry he = new HistoryEntry();
            he.dir = currentDir;
            history.add(he);
            currentDir = aDirectory;
        }
    }

    /**
     * Only rows in the current list are reconciled. Paths from other directories in selectedFiles
     * are left alone, and the app count is then set to the full total.
     */
    private void SyncSelectedFiles() {

        for(Model model:list){
            if (selectedFiles.contains(model.getFullName()) && !model.isSelected())
                selectedFiles.remove(model.getFullName());
            if (model.isSelected() && !selectedFiles.contains(model.getFullName()))
                selectedFiles.add(model.getFullName());
        }

        app.setFileSelected(selectedFiles.size());
    }

    /**
     * no_sync_files is true only after select-all. There selectedFiles was just extended directly
     * while the rows still hold their old unchecked flags, and syncing would remove those new
     * paths again.
     */
    private void fill(File[] files, boolean no_sync_files) {

        if (menu != null && all_files != 0) {
            MenuItem item = menu.findItem(R.id.action_select_all);
            if (item != null) {
                item.setVisible(true);
            }
            item.setEnabled(true);
        }

        if (!no_sync_files)
            SyncSelectedFiles();

        directoryEntries.clear();
        list.clear();

        boolean disable_up = false;

        // In directory mode the storage directory is the top: no ".." row is offered there and it
        // cannot itself be chosen.
        String d = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (all_files == 0 && currentDirectory.getAbsolutePath().equals(d))
        {
            disable_up = true;
            seldir.setEnabled(false);
        } else
        {
            seldir.setEnabled(true);
        }



        if (currentDirectory.getParent() != null && !disable_up) {

            directoryEntries.add("..");
            list.add(get(".."));

        }

        if (files != null) {

            // Directories come before files, and each group is ordered by name ignoring case; for
            // example [b.txt, A, a.epub] becomes [A, a.epub, b.txt].
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return (lhs.isDirectory() != rhs.isDirectory()) ? (lhs.isDirectory() ? -1 : 1) : lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });

            for (File file : files) {

                // Directories pass through this same extension filter; a name without a dot is
                // compared as a whole.
                String s = getFileExt(file.getName());
                if(app.getIgnoreFileTypes().contains(s))
                    continue;

                Model m = get(file.getAbsolutePath());

                // Rows for paths already chosen start checked, which keeps selections visible when
                // returning to a directory.
                if (selectedFiles.contains(m.getFullName())) {
                    m.setSelected(true);
                }

                // Hidden directories are skipped, but hidden files still appear in file mode.
                if (m.getName().startsWith(".") && file.isDirectory())
                    continue;

                if (file.isDirectory()) {
                    list.add(m);
                    directoryEntries.add(file.getAbsolutePath());
                } else {
                    // Plain files are listed only in file mode; directory mode shows directories
                    // alone.
                    if (all_files != 0) {
                        list.add(m);
                        directoryEntries.add(file.getAbsolutePath());
                    }
                }
            }

        }

        adapter = new ListFileManagerAdapter_new(this,list,this);
        ListView l = findViewById(R.id.ListFiles);
        l.setAdapter(adapter);
    }

    /**
     * lastIndexOf gives -1 when there is no dot, so "README" yields "README", "book.tar.gz" yields
     * "gz" and ".epub" yields "epub"; case is kept.
     */
    public static String getFileExt(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("my", "onRestoreInstanceState");

        // Replaces whatever onCreate loaded from the extras with the saved selection.
        selectedFiles = savedInstanceState.getStringArrayList("selected");
        String srestore = savedInstanceState.getString("currentDirectory");
        if (srestore != null) {
            File restore = new File(srestore);
            // onCreate already called listRoots, so currentDir is null and browseTo pushes a null
            // entry; back then leads to the roots. A saved path that is no longer a directory
            // leaves the roots shown.
            browseTo(restore);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState){
        super.onSaveInstanceState(outState);
        Log.d("my", "onSaveInstanceState");
        outState.putString("currentDirectory", currentDirectory.getAbsolutePath());
        // Syncs first so that checkboxes ticked in the current directory are part of the saved
        // list.
        SyncSelectedFiles();
        outState.putStringArrayList("selected", new ArrayList<>(selectedFiles));
    }

    /**
     * Directory mode lists the storage directory directly. File mode builds volume rows that carry
     * title, subtitle and file, and the adapter treats those rows specially.
     */
    private void listRoots() {

        // Select-all makes no sense on the volume list; fill turns it back on when a directory is
        // opened.
        if (menu != null && all_files != 0) {
            MenuItem mitem = menu.findItem(R.id.action_select_all);
            if (mitem != null) {
                mitem.setEnabled(false);
            }
        }

        String s = getString(R.string.file_browser);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
        }

        if (all_files == 0) {
            currentDirectory = Environment.getExternalStorageDirectory();
            this.fill(currentDirectory.listFiles(),false);
            currentDir = null;
            seldir.setEnabled(false);
        } else {
            currentDir = null;
            list.clear();
            Model item;
            // Mount points already added, used to skip later lines for the same place.
            HashSet<String> paths = new HashSet<>();
            String defaultPath = Environment.getExternalStorageDirectory().getPath();
            String defaultPathState = Environment.getExternalStorageState();
            // Primary storage is offered only when mounted, read-only included.
            if (defaultPathState.equals(Environment.MEDIA_MOUNTED) || defaultPathState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                item = new Model();
                if (Environment.isExternalStorageRemovable()) {
                    item.title = getString(R.string.sdcard_);
                } else
                 {
                    item.title = getString(R.string.internal_storage);
                }
                item.subtitle = defaultPath;
                item.file = Environment.getExternalStorageDirectory();
                list.add(item);

                paths.add(defaultPath);
            }

            BufferedReader bufferedReader = null;
            // Each /proc/mounts line is "device mountpoint fstype options ...", split on spaces;
            // the second token is the mount point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.contains("vfat") || line.contains("/mnt")) {
                            StringTokenizer tokens = new StringTokenizer(line, " ");
                            tokens.nextToken(); //device
                            String mount = tokens.nextToken(); //mount point
                            if (paths.contains(mount)) {
                                continue;
                            }

                            Log.e("sd", line);
                            // Only vold block devices are kept, and secure, asec, obb,
                            // device-mapper and tmpfs mounts are dropped.
                            if (!line.contains("/dev/block/vold")
                                    || line.contains("/mnt/secure")
                                    || line.contains("/mnt/asec")
                                    || line.contains("/mnt/obb")
                                    || line.contains("/dev/mapper")
                                    || line.contains("tmpfs")) {
                                continue;
                            }
                            File f = new File(mount);
                            // only mount points that are not directories themselves are shown, via their /storage counterpart
                            if (!f.isDirectory()) {
                                // Maps the last path segment under /storage, so a mount such as
                                // /mnt/media_rw/X is shown as /storage/X when that directory
                                // exists.
                                int index = mount.lastIndexOf('/');
                                if (index != -1)
                                {
                                    String newMount = "/storage/" + mount.substring(index+1);
                                    f = new File (newMount);
                                    if (f.isDirectory()) {
                                        // The original mount point is recorded, so later lines for
                                        // the same mount are skipped.
                                        paths.add(mount);
                                        mount = newMount;

                                        item = new Model();
                                        if (mount.toLowerCase().contains("sd")) {   //may be its external sdcard
                                            item.title = getString(R.string.sdcard_);
                                        } else
                                        {
                                            item.title = getString(R.string.external_storage);
                                        }
                                        item.subtitle = mount;
                                        item.file = new File(newMount);
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The reader is closed even after an error. Any failure while reading or
                    // tokenising stops the scan but keeps the rows added so far.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                // Before Lollipop, children of /mnt whose names start with "sdcard", such as
                // /mnt/sdcard2 but not /mnt/sdcard itself, are listed. A null listFiles result
                // lands in the outer catch.
                try {
                    File f = new File("/mnt");
                    if (f.isDirectory()) {
                        for (File fd : f.listFiles()) {
                            if (fd.isDirectory()) {
                                if ((fd.toString().contains("/mnt/sdcard")) && (!fd.toString().equals("/mnt/sdcard"))) {

                                    String path = fd.toString();
                                    try {
                                        item = new Model();
                                        if (path.toLowerCase().contains("sd")) {
                                            item.title = getString(R.string.sdcard_);
                                        } else
                                        {
                                            item.title = getString(R.string.external_storage);
                                        }
                                        item.subtitle = path;
                                        item.file = new File(path);
                                        list.add(item);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Volume rows go through the same adapter, which hides their checkbox because they
            // carry a title.
            adapter = new ListFileManagerAdapter_new(this,list,this);
            ListView l = findViewById(R.id.ListFiles);
            l.setAdapter(adapter);
        }
    }

    /**
     * Walks history the same way as upOneLevel. Only when history is empty does back leave the
     * activity, without setting a result.
     */
    @Override
    public void onBackPressed() {

        // step back through the history, leave only when it is empty
        if (history.size() > 0) {
            HistoryEntry he = history.remove(history.size() - 1);
            if (he.dir != null) {
                currentDirectory = he.dir;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(he.dir.toString());
                }
                fill(he.dir.listFiles(), false);
                this.currentDir = he.dir;
            } else
                listRoots();
        } else
            super.onBackPressed();
    }

    /**
     * Returns true when a check must be refused; otherwise it adjusts the app count and the
     * button. Unchecking is always accepted, and pro users are never limited. Others are refused
     * at the count limit (with a toast) or when the size exceeds getMaxFileSize() megabytes; with
     * a limit of 5 that is 5,242,880 bytes, so a 6,000,000-byte file is refused silently.
     */
    public boolean DenySelected(boolean new_checked, long filesize)
    {
        boolean denied = false;
        if (ConverterApp.isPro()) {
            if (!new_checked)
            {
                app.setFileSelected(app.getFileSelected()-1);
            } else
            {
                app.setFileSelected(app.getFileSelected()+1);
            }
            UpdateButton();
        } else
        {
            if (!new_checked)
            {
                app.setFileSelected(app.getFileSelected()-1);
                UpdateButton();
            } else
            {
                if (app.getFileSelected() >= app.getMaxSelectFiles()) {
                    Toast.makeText(getBaseContext(), R.string.maximum_select_file, Toast.LENGTH_SHORT).show();
                    denied = true;
                } else
                if ( filesize > ConverterApp.getMaxFileSize()*1024*1024) {
                    denied = true;
                } else {
                    app.setFileSelected(app.getFileSelected() + 1);
                    UpdateButton();
                }
            }
        }


        return denied;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.file_manager_menu, menu);
        // Kept so fill and listRoots can enable or disable the select-all item later.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        int id = item.getItemId();

        // Select-all only acts in file mode and only for pro users; everyone else gets a toast.
        if (id == R.id.action_select_all && all_files != 0) {
            if (ConverterApp.isPro()) {
                // Adds each entry fill would show, subdirectories included, without duplicating
                // paths already present.
                File files[] = currentDirectory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String s = getFileExt(file.getName());
                        if (app.getIgnoreFileTypes().contains(s))
                            continue;
                        if (!(file.getName().startsWith(".") && file.isDirectory())) {
                            if (!selectedFiles.contains(file.getAbsolutePath()))
                                selectedFiles.add(file.getAbsolutePath());
                        }
                    }
                }
                app.setFileSelected(selectedFiles.size());
                UpdateButton();
                // Redraws with syncing off so the rows pick up the new selections instead of
                // undoing them.
                fill(currentDirectory.listFiles(), true);
            } else {
                Toast.makeText(getBaseContext(), R.string.limit_select_all, Toast.LENGTH_SHORT).show();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * A refused check is reverted; size 0 means only the count limit can refuse here.
     */
    public void checkboxOnClick(View v) {
        CheckBox c = (CheckBox) v;
        boolean ch = c.isChecked();
        if (DenySelected(ch, 0))
            c.setChecked(false);
    }

    /**
     * The text in directory mode is select_directory. In file mode it is the add label with the
     * count, such as "(3)" for pro and "(3/5)" with the limit otherwise.
     */
    private void UpdateButton() {
        String s = getString(R.string.select_directory);
        if (all_files != 0) {
            if (ConverterApp.isPro()) {
                s = getString(R.string.add) + " (" + Integer.toString(app.getFileSelected()) + ")";
            } else {
                s = getString(R.string.add) + " (" + Integer.toString(app.getFileSelected()) + "/" + Integer.toString(app.getMaxSelectFiles()) + ")";
            }
        }
        this.seldir.setText(s);

    }

    /**
     * A null dir marks the roots listing.
     */
    private class HistoryEntry
    {
        File dir;
    }
}
