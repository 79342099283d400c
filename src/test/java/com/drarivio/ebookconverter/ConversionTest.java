/*
 * Robolectric tests that drive MainActivity end to end: add taps the add button and answers the
 * system picker, convert clicks Convert and runs the started service by hand, and the checks read
 * the uploads the server recorded, the files in the result folder, the Result tab rows,
 * notifications, share intents and DownloadManager requests. The server and the application object
 * are shared by all tests, so upload counts are compared with a baseline taken in the same test. A
 * test that points the server setting somewhere else restores it through server() in a finally
 * block so that later tests reach the shared server again.
 */
package com.drarivio.ebookconverter;

import static com.drarivio.ebookconverter.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivio.ebookconverter.server.ConversionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * The button click starts the picker activity that pick then answers; Convert has to be
     * enabled once the books are in the list.
     */
    private static void add(MainActivity a, Uri... books) {
        a.findViewById(R.id.fab).performClick();
        pick(a, books);
        assertTrue(a.findViewById(R.id.convert).isEnabled());
    }

    /**
     * The most recent upload's fields; this throws when nothing has been uploaded yet.
     */
    private static Map<String, String> lastUpload(ConversionServer s) {
        List<Map<String, String>> all = s.uploads();
        return all.get(all.size() - 1);
    }

    /** The Result row's status line for the named book. */
    private static String row(MainActivity a, String name) {
        // Builds each row's view to read its output text, and returns null when no row carries the
        // name.
        ListView list = a.findViewById(R.id.resultlistview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Model) list.getAdapter().getItem(i)).getName().equals(name)) {
                return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.output)).getText().toString();
            }
        }
        return null;
    }

    private static void tapFirstRow(MainActivity a) {
        ListView list = a.findViewById(R.id.resultlistview);
        // Uses the view built for position 0 as the clicked view, as a real tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void ebookSettingsAreSentWithNextConversion() throws Exception {
        ConversionServer s = server();
        // The controller is kept instead of calling launch, so the activity can be paused and
        // resumed after the settings change.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        a.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(EbookSettingsActivity.class.getName(), intent.getComponent().getClassName());
        EbookSettingsActivity settings = Robolectric.buildActivity(EbookSettingsActivity.class, intent).setup().get();
        ((CheckBoxPreference) settings.findPreference("enable_heuristics")).setChecked(true);
        ((CheckBoxPreference) settings.findPreference("remove_first_image")).setChecked(true);
        // The resume is what makes ConverterApp read the two saved flags again; without it the
        // next upload would still carry the old values.
        main.pause().resume();

        add(a, book("tale.fb2", "hello"));
        convert(a);
        // The server records a checked option as "on".
        assertEquals("on", lastUpload(s).get("--enable-heuristics"));
        assertEquals("on", lastUpload(s).get("--remove-first-image"));
    }

    @Test
    public void convertOnlineUploadsOptionsSavesResultAndShowsReplies() throws Exception {
        ConversionServer s = server();
        shadowOf(app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity a = launch();

        // An output format the converter does not know, so the book's row shows not_support.
        app().setOutput_format("XYZ");
        add(a, book("odd.fb2", "x"));
        convert(a);
        assertEquals(a.getString(R.string.not_support), row(a, "odd.fb2"));
        // Clears the list so the failed book is not part of the next batch.
        shadowOf(a).clickMenuItem(R.id.action_clear_files);

        ((Spinner) a.findViewById(R.id.spinner_format)).setSelection(2);
        ((Spinner) a.findViewById(R.id.target_format)).setSelection(16);
        // Turns on the page range; spinner positions 2 and 16 above give "EPUB" and "Kobo", as the
        // upload checks below confirm.
        a.findViewById(R.id.CheckPageRange).performClick();
        ((EditText) a.findViewById(R.id.TextPageRange)).setText("2-5");
        ((EditText) a.findViewById(R.id.TextEbookAuthor)).setText("Ann");
        ((EditText) a.findViewById(R.id.TextEbookTitle)).setText("Tale");
        // The server is shared across tests, so only the change from this count is meaningful.
        int before = s.uploads().size();
        Uri removed = book("removed.fb2", "x");
        add(a, book("tale.fb2", "hello"), book("empty.fb2", ""), removed);
        // Deleted after picking, so the book is still listed but gone by the time Convert runs.
        assertTrue(new File(removed.getPath()).delete());
        convert(a);

        assertEquals(before + 1, s.uploads().size()); // the empty and the removed book are refused before upload
        Map<String, String> up = lastUpload(s);
        assertEquals("EPUB", up.get("output_format"));
        assertEquals("Kobo", up.get("ebook_target"));
        assertEquals("2-5", up.get("page_range"));
        assertEquals("Ann", up.get("author"));
        assertEquals("Tale", up.get("title"));
        // tale.fb2 with output format EPUB gives tale.epub in the result folder, holding the
        // "hello" sent up.
        File result = new File(app().getSdestDir(), "tale.epub");
        assertEquals("hello", new String(Files.readAllBytes(result.toPath()), "UTF-8"));
        assertEquals(a.getString(R.string.file_not_read), row(a, "empty.fb2"));
        assertEquals(a.getString(R.string.file_not_read), row(a, "removed.fb2"));

        // Server unreachable: only the new book fails; the earlier result keeps its success.
        shadowOf(a).clickMenuItem(R.id.action_clear_files);
        // Nothing listens on port 1, so each connection is refused.
        System.setProperty(OnlineConverter.SERVER_SETTING, "http://127.0.0.1:1,127.0.0.1:1");
        try {
            add(a, book("gone.fb2", "x"));
            convert(a);
        } finally {
            server();
        }
        // The notification counts five books, the number added over the three batches (odd, tale,
        // empty, removed, gone), and one success, tale.fb2.
        assertEquals(a.getString(R.string.no_internet_conn), row(a, "gone.fb2"));
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Converted: 1 of 5 files", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The row text is the result_r string followed by the saved file's path.
        assertEquals(a.getString(R.string.result_r) + result.getPath(), row(a, "tale.fb2"));
    }

    @Test
    public void shareAllAndClearResults() throws Exception {
        server();
        MainActivity a = launch();
        add(a, book("tale.fb2", "hello"), book("fable.fb2", "once"));
        convert(a);

        shadowOf(a).clickMenuItem(R.id.action_share_all);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Sharing everything goes through a chooser wrapping a SEND_MULTIPLE intent, with one
        // FileProvider Uri for each of the two results.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals("com.drarivio.ebookconverter.provider", streams.get(0).getAuthority());

        // Results whose files were deleted leave the Result tab.
        for (Model m : app().getList_result()) {
            // Deleting the files and then sending the "fragmentupdater" broadcast is what empties
            // the Result tab; idling the looper delivers the broadcast.
            assertTrue(new File(m.getResult_fullname()).delete());
        }
        app().sendBroadcast(new Intent("fragmentupdater"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ListView) a.findViewById(R.id.resultlistview)).getAdapter().getCount());

        // With the results cleared, sharing everything finds no success and only shows a toast.
        shadowOf(a).clickMenuItem(R.id.action_clear_result);
        assertTrue(app().getList_result().isEmpty());
        shadowOf(a).clickMenuItem(R.id.action_share_all);
        assertEquals("Sorry, no success result found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadIsFetchedAgainWhenTapped() throws Exception {
        server();
        MainActivity a = launch();
        add(a, book("tale.fb2", "hello"));
        convert(a);
        Model m = app().getList_result().get(0);
        File file = new File(m.getResult_fullname());
        // Deleting the file and setting download_error makes the row look like a download that
        // failed.
        assertTrue(file.delete());
        m.setDownload_error(true);

        // The tap queues a DownloadManager request from the job's address into the same path,
        // marks the model as downloading externally, and starts the EXTERNAL_DOWNLOAD watch in the
        // service.
        tapFirstRow(a);
        ShadowDownloadManager dm = shadowOf((DownloadManager) app().getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals(Uri.parse(m.getUrl_download()), request.getUri());
        assertEquals(Uri.fromFile(file), request.getDestination());
        assertTrue(m.isExternal_download());
        Intent watch = shadowOf(app()).getNextStartedService();
        assertEquals(".action.EXTERNAL_DOWNLOAD", watch.getAction());

        // What DownloadManager does on a phone: fetch the queued address into the destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, new File(request.getDestination().getPath()).toPath());
        }
        assertEquals("hello", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The watch finds the file and clears both flags on the model.
        Robolectric.buildService(ConvertIntentService.class, watch).create().get().onHandleIntent(watch);
        assertFalse(m.isExternal_download());
        assertFalse(m.isDownload_error());

        // A download that fails ends the watch; the book can be tapped again.
        assertTrue(file.delete());
        m.setDownload_error(true);
        tapFirstRow(a);
        // The second request, index 1, is marked FAILED before the watch runs, so the watch ends
        // with file_not_download on the row.
        shadowOf(dm.getRequest(1)).setStatus(DownloadManager.STATUS_FAILED);
        watch = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(ConvertIntentService.class, watch).create().get().onHandleIntent(watch);
        assertFalse(m.isExternal_download());
        assertEquals(a.getString(R.string.file_not_download), row(a, "tale.fb2"));
    }

    @Test
    public void oneServiceConvertsEachRequestOnce() throws Exception {
        ConversionServer s = server();
        MainActivity a = launch();
        int before = s.uploads().size();
        // One service instance handles both intents; two new uploads and no "one-1.mobi" show that
        // the first book was not converted a second time.
        ConvertIntentService service = Robolectric.buildService(ConvertIntentService.class).create().get();
        for (String name : new String[]{"one.fb2", "two.fb2"}) {
            add(a, book(name, name));
            a.findViewById(R.id.convert).performClick();
            service.onHandleIntent(shadowOf(app()).getNextStartedService());
            ShadowLooper.idleMainLooper();
        }
        assertEquals(before + 2, s.uploads().size());
        assertFalse(new File(app().getSdestDir(), "one-1.mobi").exists());
    }

    @Test
    public void sameBookTwiceGetsUniqueNamesAndABrokenUploadIsTriedTwice() throws Exception {
        server();
        MainActivity a = launch();
        Uri tale = book("tale.fb2", "hello");
        // The same Uri twice: the second result gets "-1" added before its extension instead of
        // overwriting the first.
        for (int i = 0; i < 2; i++) {
            add(a, tale);
            convert(a);
        }
        assertTrue(new File(app().getSdestDir(), "tale.mobi").exists());
        assertTrue(new File(app().getSdestDir(), "tale-1.mobi").exists());

        // A server that answers the test but drops every upload: each drop is a "try".
        AtomicInteger posts = new AtomicInteger();
        // Every POST is closed without a response, while other requests get 200 "ok"; two counted
        // POSTs mean the upload was tried twice before the row showed server_broken.
        convertWith(a, exchange -> {
            if (exchange.getRequestMethod().equals("POST")) {
                posts.incrementAndGet();
            } else {
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("ok".getBytes("UTF-8"));
            }
            exchange.close();
        }, book("busy.fb2", "x"));
        assertEquals(2, posts.get());
        assertEquals(a.getString(R.string.server_broken), row(a, "busy.fb2"));
    }

    @Test
    public void aFailedDownloadLeavesTheNextBookItsOwnError() throws Exception {
        // No server() call before converting: convertWith points the setting at its own server and
        // restores the shared one afterwards.
        MainActivity a = launch();
        // The first upload gets a job whose download fails; the second upload is refused.
        AtomicInteger posts = new AtomicInteger();
        convertWith(a, exchange -> {
            exchange.getRequestBody().readAllBytes();
            boolean post = exchange.getRequestMethod().equals("POST");
            // Only the first POST and a GET for "/test.txt" get 200; the first book's later
            // download request gets 500 and ends in server_error, and the second book's upload
            // gets 500 and ends in error_converting_please_contact.
            boolean ok = post ? posts.incrementAndGet() == 1 : exchange.getRequestURI().getPath().equals("/test.txt");
            byte[] body = (post ? "job1" : "ok").getBytes("UTF-8");
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }, book("one.fb2", "1"), book("two.fb2", "2"));
        assertEquals(a.getString(R.string.server_error), row(a, "one.fb2"));
        assertEquals(a.getString(R.string.error_converting_please_contact), row(a, "two.fb2"));
    }

    /** Adds the books and converts them on a server that answers with the handler, then returns to the stand-in. */
    private static void convertWith(MainActivity a, HttpHandler handler, Uri... books) throws Exception {
        // Port 0 again lets the system choose; a single handler on "/" answers every path.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", handler);
        other.start();
        String address = "127.0.0.1:" + other.getAddress().getPort();
        System.setProperty(OnlineConverter.SERVER_SETTING, "http://" + address + "," + address);
        try {
            add(a, books);
            convert(a);
        } finally {
            other.stop(0);
            server();
        }
    }
}
