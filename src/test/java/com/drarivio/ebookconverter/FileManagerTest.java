/*
 * Robolectric tests of the FileManager picker in its two modes, chosen by the "Type" extra. Mode 0
 * picks a folder and returns it as the "dir" extra. Mode 1 picks files and returns them as the
 * "list_files" string list. Each test builds a tree under the shadowed external storage and opens
 * the screen with open. It taps rows through click, which finds a row by the name rows reads from
 * the adapter, and checks the returned paths with result. Tests that turn on the app's subscribe
 * flag turn it off again in finally, so later code sees the free limits.
 */
package com.drarivio.ebookconverter;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.drarivio.ebookconverter.AppTestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Before
    public void mountStorage() {
        // Runs before each test so Environment reports the external storage the tests write into
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void picksAFolderOrFilesWithinTheFreeLimitsAndSelectAllForSubscribers() throws Exception {
        // The tree holds six 10-byte books, one large pdf, an apk, a loose text file at the top
        // and a dot-named folder, so that listing, hiding and the free limits can all be checked.
        File storage = Environment.getExternalStorageDirectory();
        File books = new File(storage, "Books");
        for (int i = 1; i <= 6; i++) {
            file(new File(books, "b" + i + ".fb2"), 10);
        }
        // 11 * 1024 * 1024 = 11,534,336 bytes; the file is still listed, but a free-mode tap does
        // not tick it.
        file(new File(books, "big.pdf"), 11 * 1024 * 1024);
        file(new File(books, "setup.apk"), 10);
        file(new File(storage, "notes.txt"), 10);
        new File(storage, ".hidden").mkdirs();

        FileManager folders = open(0);
        // Folder mode lists only the folder: notes.txt and the dot-folder are left out, and the
        // select button stays disabled until a folder is tapped.
        assertEquals(Arrays.asList("Books"), rows(folders, false));
        assertFalse(folders.findViewById(R.id.button_seldir).isEnabled());
        click(folders, "Books");
        folders.findViewById(R.id.button_seldir).performClick();
        assertEquals(books.getAbsolutePath(), shadowOf(folders).getResultIntent().getStringExtra("dir"));

        FileManager files = open(1);
        String internal = app().getString(R.string.internal_storage);
        // File mode starts at one root row titled with the internal_storage string; entering it
        // shows ".." first, then folders, then files.
        assertEquals(Arrays.asList(internal), rows(files, false));
        click(files, internal);
        assertEquals(Arrays.asList("..", "Books", "notes.txt"), rows(files, false));
        click(files, "Books");
        // setup.apk in Books is not listed.
        assertEquals(Arrays.asList("..", "b1.fb2", "b2.fb2", "b3.fb2", "b4.fb2", "b5.fb2", "b6.fb2", "big.pdf"), rows(files, false));
        // The ticked list checked below leaves out big.pdf, so this tap does not select it in the
        // free version.
        click(files, "big.pdf");
        // The first five taps tick b1 to b5; the sixth is refused with the maximum_select_file
        // toast.
        for (int i = 1; i <= 6; i++) {
            click(files, "b" + i + ".fb2");
        }
        assertEquals(app().getString(R.string.maximum_select_file), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("b1.fb2", "b2.fb2", "b3.fb2", "b4.fb2", "b5.fb2"), rows(files, true));
        // Unticking b1 frees a slot, so b6 can be ticked and five files remain selected.
        click(files, "b1.fb2");
        click(files, "b6.fb2");
        // In free mode select-all only shows the limit_select_all toast and leaves the selection
        // as it was, so the result is b2 to b6.
        shadowOf(files).clickMenuItem(R.id.action_select_all);
        assertEquals(app().getString(R.string.limit_select_all), ShadowToast.getTextOfLatestToast());
        files.findViewById(R.id.button_seldir).performClick();
        assertEquals(paths(books, "b2.fb2", "b3.fb2", "b4.fb2", "b5.fb2", "b6.fb2"), result(files));

        app().setSubscribe(true);
        try {
            FileManager pro = open(1);
            click(pro, internal);
            click(pro, "Books");
            shadowOf(pro).clickMenuItem(R.id.action_select_all);
            // With a subscription, select-all ticks every listed file, including big.pdf, but not
            // the ".." row.
            assertEquals(Arrays.asList("b1.fb2", "b2.fb2", "b3.fb2", "b4.fb2", "b5.fb2", "b6.fb2", "big.pdf"), rows(pro, true));
            pro.findViewById(R.id.button_seldir).performClick();
            assertEquals(paths(books, "b1.fb2", "b2.fb2", "b3.fb2", "b4.fb2", "b5.fb2", "b6.fb2", "big.pdf"), result(pro));
        } finally {
            app().setSubscribe(false);
        }
    }

    @Test
    public void selectAllAfterGoingUpSelectsTheFolderShown() throws Exception {
        File books = new File(Environment.getExternalStorageDirectory(), "Books");
        file(new File(books, "a.fb2"), 10);
        file(new File(books, "sub/s.fb2"), 10);
        app().setSubscribe(true);
        try {
            FileManager pro = open(1);
            click(pro, app().getString(R.string.internal_storage));
            click(pro, "Books");
            // Entering sub and going back twice checks that each back press returns to Books and
            // lists it the same way.
            for (int i = 0; i < 2; i++) {
                click(pro, "sub");
                pro.onBackPressed();
            }
            assertEquals(Arrays.asList("..", "sub", "a.fb2"), rows(pro, false));
            click(pro, "sub");
            // The ".." row is the other way up and must give the same listing as the back press.
            click(pro, "..");
            assertEquals(Arrays.asList("..", "sub", "a.fb2"), rows(pro, false));
            // Select-all must act on the folder now shown (Books), so a.fb2 is picked and sub's
            // s.fb2 is not, even though sub was visited last.
            shadowOf(pro).clickMenuItem(R.id.action_select_all);
            pro.findViewById(R.id.button_seldir).performClick();
            List<String> picked = result(pro);
            assertTrue(picked.toString(), picked.contains(new File(books, "a.fb2").getAbsolutePath()));
            assertFalse(picked.toString(), picked.contains(new File(books, "sub/s.fb2").getAbsolutePath()));
        } finally {
            app().setSubscribe(false);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the list is filled before
     * the test reads it.
     */
    private static FileManager open(int type) {
        Intent intent = new Intent(app(), FileManager.class).putExtra("Type", type);
        return Robolectric.buildActivity(FileManager.class, intent).setup().get();
    }

    /** Rows as listed (ticked only: just the ticked ones). */
    private static List<String> rows(FileManager fm, boolean tickedOnly) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((ListView) fm.findViewById(R.id.ListFiles)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Model row = (Model) adapter.getItem(i);
            if (!tickedOnly || row.isSelected()) {
                // The root row has a title (the internal_storage text), while file and folder rows
                // fall back to their name.
                names.add(row.title != null ? row.title : row.getName());
            }
        }
        return names;
    }

    /** Taps the row as the list shows it. */
    private static void click(FileManager fm, String name) {
        ListView list = fm.findViewById(R.id.ListFiles);
        // The position is the row's index as shown; the assertion gives a readable failure instead
        // of asking for row -1.
        int position = rows(fm, false).indexOf(name);
        assertTrue(name + " listed", position >= 0);
        // Builds the view for that position and clicks it, so the row's own click listener runs as
        // it would on screen.
        list.getAdapter().getView(position, null, list).performClick();
    }

    private static List<String> result(FileManager fm) {
        // Copied into a new list and sorted in natural order (null comparator), so checks don't
        // depend on the order in which the activity collected the files.
        List<String> picked = new ArrayList<>(shadowOf(fm).getResultIntent().getStringArrayListExtra("list_files"));
        picked.sort(null);
        return picked;
    }

    private static List<String> paths(File dir, String... names) {
        return Arrays.stream(names).map(n -> new File(dir, n).getAbsolutePath()).collect(Collectors.toList());
    }

    private static void file(File file, long size) throws IOException {
        file.getParentFile().mkdirs();
        // setLength gives the file its size without writing content; the parent mkdirs above
        // creates nested folders such as "sub".
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }
}
