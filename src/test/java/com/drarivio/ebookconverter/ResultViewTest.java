/*
 * Robolectric tests of the result screen. convertAndTap calls the support helpers server, launch,
 * pick and convert, taps the first result row, and builds ResultViewActivity from the intent that
 * tap started. The first test checks the name and size shown, the content URI that Open and Share
 * send, renaming (a blank name changes nothing) and the store link behind Rate. The second seeds
 * settings values and expects the feedback dialog on the next launch.
 */
package com.drarivio.ebookconverter;

import static com.drarivio.ebookconverter.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {

    /** Converts the books, taps the first result row and opens the screen the tap asked for. */
    private static ResultViewActivity convertAndTap(Uri... books) throws Exception {
        server();
        MainActivity a = launch();
        a.findViewById(R.id.fab).performClick();
        pick(a, books);
        convert(a);
        ListView list = a.findViewById(R.id.resultlistview);
        // performItemClick needs a row view, so the adapter builds one for position 0 and the
        // list's item listener fires for it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The tap only records the started intent on the shadow application, so the screen is
        // built from that same intent to receive its extras.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ResultViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResultViewActivity.class, intent).setup().get();
    }

    private static String text(ResultViewActivity v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void rename(ResultViewActivity v, String name) {
        v.findViewById(R.id.buttonRename).performClick();
        // Idling the main looper lets the click show its dialog before the latest dialog is
        // fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle again so any work the positive button posts has run before the caller checks files.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resultScreenShowsOpensSharesRenamesAndRates() throws Exception {
        ResultViewActivity v = convertAndTap(book("tale.fb2", "hello"));
        File file = new File(app().getSdestDir(), "tale.mobi");
        assertEquals(v.getString(R.string.result_filename) + file.getPath(), text(v, R.id.textViewFN));
        // The expected 5 B matches the five bytes of "hello".
        assertEquals(v.getString(R.string.result_filesize) + "5 B", text(v, R.id.textViewFileInfo));

        ComponentName viewer = new ComponentName("org.example.reader", "org.example.reader.Read");
        shadowOf(v.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        // Registering a reader for ACTION_VIEW on content URIs of any type gives the Open intent a
        // matching activity.
        shadowOf(v.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        v.findViewById(R.id.buttonOpen).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.drarivio.ebookconverter.provider", open.getData().getAuthority());

        v.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share must stream the same provider URI that Open viewed.
        assertEquals(open.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A name of only spaces must leave the converted file where it is.
        rename(v, "  ");
        assertTrue(file.exists());
        rename(v, "story.mobi");
        File renamed = new File(app().getSdestDir(), "story.mobi");
        assertFalse(file.exists());
        assertTrue(renamed.exists());
        // The rename must also update the path stored in the first result entry.
        assertEquals(renamed.getPath(), app().getList_result().get(0).getResult_fullname());

        v.findViewById(R.id.buttonRate).performClick();
        assertEquals(Uri.parse("market://details?id=com.drarivio.ebookconverter"), shadowOf(app()).getNextStartedActivity().getData());
    }

    @Test
    public void ratingPromptShowsAtStartAfterSuccessesAndViewedFile() throws Exception {
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("Start", "2").putString("Good", "11").commit();
        // onCreate runs again after the values are written so the app reads them.
        app().onCreate();
        ResultViewActivity v = convertAndTap(book("one.fb2", "1"), book("two.fb2", "2"));
        // Right after conversion, before the file is opened, no dialog may be showing.
        assertNull("no prompt before any success", ShadowDialog.getLatestDialog());
        v.findViewById(R.id.buttonOpen).performClick();

        // The prompt is expected on a fresh launch of the main screen, not on the result screen.
        launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("rating prompt at start", prompt != null && prompt.isShowing());
        assertEquals(v.getString(R.string.feedback), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }
}
