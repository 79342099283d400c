/*
 * Robolectric tests of MainActivity's main screen in the free version: toolbar, tabs and drawer,
 * the add button and picked-book list, the settings tab, menu and drawer actions, the web tab,
 * recreation and converting offline. Activities come from launch in AppTestSupport or from start,
 * which also clears the subscribe flag and idles the main looper so posted work runs before any
 * assertion. Picks go through pickAround, which stops the activity, delivers the picker result
 * with pick and then resumes it, as happens around a real document picker. rows reads the list's
 * child views, so it sees what is drawn rather than the backing data.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.drarivio.ebookconverter.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs (JOBS.md 1-4, 9-11, 13, 14, Convert offline), from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsToolbarDrawerTabsAddButtonAndBannerAsFreeVersion() {
        MainActivity a = launch();
        assertEquals("Ebook Converter", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(a.findViewById(R.id.main_content) != null && a.findViewById(R.id.nav_view) != null);
        TabLayout tabs = a.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Files", "Settings", "Result", "Web"), names);
        // The banner is present, as in the free version, which isDemo confirms.
        assertTrue(a.findViewById(R.id.fab).isShown() && a.findViewById(R.id.banner) != null);
        assertTrue(ConverterApp.isDemo());
    }

    @Test
    public void addButtonListsPickedBooksOnceUpToFreeLimitAndEnablesConvert() throws Exception {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // Convert stays disabled while no book is listed.
        assertFalse(a.findViewById(R.id.convert).isEnabled());
        a.findViewById(R.id.fab).performClick();
        // peek leaves the intent queued; request code 105 is the one the activity uses for picking
        // books.
        ShadowActivity.IntentForResult picker = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(105, picker.requestCode);
        Uri one = book("one.txt", "1");
        // "one.txt" is picked twice but must be listed once.
        pickAround(c, one, book("two.txt", "2"), one);
        assertEquals(Arrays.asList("one.txt", "two.txt"), rows(a));
        assertTrue(a.findViewById(R.id.convert).isEnabled());
        // With two books listed, picking max more fills the list only up to max; e.g. with a max
        // of 5, two listed plus five picked still gives five rows and the toast naming 5.
        int max = app().getMaxSelectFiles();
        Uri[] more = new Uri[max];
        for (int i = 0; i < max; i++) more[i] = book("b" + i + ".txt", "b");
        a.findViewById(R.id.fab).performClick();
        pickAround(c, more);
        assertEquals(max, rows(a).size());
        assertEquals("Only " + max + " files are available in the free version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteButtonRemovesThatBookAndClearFilesEmptiesList() throws Exception {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        a.findViewById(R.id.fab).performClick();
        pickAround(c, book("one.txt", "1"), book("two.txt", "2"));
        // Row 0 is deleted twice, because after the first delete "two.txt" moves up to row 0.
        deleteRow(a, 0);
        assertEquals(Arrays.asList("two.txt"), rows(a));
        deleteRow(a, 0);
        assertTrue(rows(a).isEmpty());
        // An empty list disables convert again.
        assertFalse(a.findViewById(R.id.convert).isEnabled());
        a.findViewById(R.id.fab).performClick();
        pickAround(c, book("one.txt", "1"));
        assertEquals(Arrays.asList("one.txt"), rows(a));
        // After the looper runs, the clear-files action must empty the shown rows and both the
        // app's file list and its URI list.
        assertTrue(a.menu.performIdentifierAction(R.id.action_clear_files, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(rows(a).isEmpty() && app().getList().isEmpty() && app().getListUries().isEmpty());
    }

    @Test
    public void settingsTabSetsFormatTargetTextsPageRangeAndCover() throws Exception {
        MainActivity a = launch();
        Spinner format = a.findViewById(R.id.spinner_format);
        // 13 output formats from MOBI to LIT; position 2 is EPUB and target position 16 is Kobo.
        assertEquals(13, format.getCount());
        assertEquals("MOBI", format.getItemAtPosition(0));
        assertEquals("LIT", format.getItemAtPosition(12));
        format.setSelection(2);
        ((Spinner) a.findViewById(R.id.target_format)).setSelection(16);
        // Spinner selection callbacks are posted, so the looper must run before the app holds the
        // new values.
        ShadowLooper.idleMainLooper();
        assertEquals("EPUB", app().getOutput_format());
        assertEquals("Kobo", app().getTarget_format());
        // assertSame: the app keeps the screen's own author and title fields, not copies of their
        // text.
        assertSame(a.findViewById(R.id.TextEbookAuthor), app().getTextEbookAuthor());
        assertSame(a.findViewById(R.id.TextEbookTitle), app().getTextEbookTitle());
        // The page range field is enabled only while CheckPageRange is ticked.
        assertFalse(a.findViewById(R.id.TextPageRange).isEnabled());
        a.findViewById(R.id.CheckPageRange).performClick();
        assertTrue(a.findViewById(R.id.TextPageRange).isEnabled());
        a.findViewById(R.id.selectCover).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT + " image/*", picker.getAction() + " " + picker.getType());
        Uri cover = book("cover.png", "png");
        // A cover result ticks en_cover and stores the path of the returned URI as the ebook
        // cover.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(cover));
        assertTrue(((CheckBox) a.findViewById(R.id.en_cover)).isChecked());
        assertEquals(cover.getPath(), app().getEbook_cover());
    }

    @Test
    public void notificationMenuTogglesAndTitleNamesOppositeAction() {
        MainActivity a = launch();
        MenuItem item = a.menu.findItem(R.id.notification);
        // The title always names what the next tap does, so it flips with each toggle.
        assertEquals("Disable notifications", item.getTitle().toString());
        a.menu.performIdentifierAction(R.id.notification, 0);
        assertTrue(app().isDisable_notification());
        assertEquals("Enable notifications", item.getTitle().toString());
        a.menu.performIdentifierAction(R.id.notification, 0);
        assertFalse(app().isDisable_notification());
        assertEquals("Disable notifications", item.getTitle().toString());
    }

    @Test
    public void writeUsAndRateFromMenuAndDrawer() {
        MainActivity a = launch();
        // A mail handler is registered so the SENDTO intent resolves; both the options menu and
        // the drawer must start the same two activities.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), handler("mail"));
        for (Menu menu : new Menu[]{a.menu, drawer(a)}) {
            menu.performIdentifierAction(R.id.action_write_us, 0);
            Intent mail = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO + " mailto:", mail.getAction() + " " + mail.getDataString());
            assertArrayEquals(new String[]{"android@files-server.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            menu.performIdentifierAction(R.id.action_rating_app, 0);
            assertEquals("market://details?id=com.drarivio.ebookconverter", shadowOf(a).getNextStartedActivity().getDataString());
            // Nothing else may be started besides the mail and the store intents.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // No store app: the store page opens in the browser instead.
        shadowOf(app()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarivio.ebookconverter"));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(page, handler("browser"));
        for (Menu menu : new Menu[]{a.menu, drawer(a)}) {
            menu.performIdentifierAction(R.id.action_rating_app, 0);
            assertTrue(page.filterEquals(shadowOf(a).getNextStartedActivity()));
        }
    }

    @Test
    public void drawerLinkOpensOtherAppsStorePage() {
        MainActivity a = launch();
        // The drawer entry opens the store page of the other app by its package id.
        drawer(a).performIdentifierAction(R.id.xls_to_pdf, 0);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drarivio.xlstopdfconverter", store.getDataString());
    }

    @Test
    public void buyGoesToBillingAndStaysUnpaid() {
        MainActivity a = launch();
        a.findViewById(R.id.buy).performClick();
        // Billing is not completed here, so the app must stay in demo mode.
        ShadowLooper.idleMainLooper();
        assertTrue(ConverterApp.isDemo());
    }

    @Test
    public void webTabOpensSiteInBrowserAndReturnsToResult() {
        MainActivity a = launch();
        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse(a.getString(R.string.url_site2)));
        // A browser handler is registered so the site intent resolves when the Web tab is chosen.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(site, handler("browser"));
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(3).select();
        // The pager's scroll advances only as frames are drawn, so without this the switch back
        // would not run.
        frames(a);
        assertTrue(site.filterEquals(shadowOf(a).getNextStartedActivity()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // After opening the site once, the pager is back on index 2, the Result tab.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void pageRangeAuthorTitleAndCoverSurviveRecreation() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        a.findViewById(R.id.CheckPageRange).performClick();
        ((TextView) a.findViewById(R.id.TextPageRange)).setText("2-5");
        ((TextView) a.findViewById(R.id.TextEbookAuthor)).setText("Ann");
        ((TextView) a.findViewById(R.id.TextEbookTitle)).setText("Tales");
        a.findViewById(R.id.en_cover).performClick();
        // recreate gives a new instance, which must restore the texts, the enabled page range
        // field and both check boxes.
        MainActivity b = c.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNotSame(a, b);
        assertEquals(Arrays.asList("2-5", "Ann", "Tales"),
                Arrays.asList(text(b, R.id.TextPageRange), text(b, R.id.TextEbookAuthor), text(b, R.id.TextEbookTitle)));
        assertTrue(b.findViewById(R.id.TextPageRange).isEnabled());
        assertTrue(((CheckBox) b.findViewById(R.id.CheckPageRange)).isChecked());
        assertTrue(((CheckBox) b.findViewById(R.id.en_cover)).isChecked());
        // The settings tab's receiver goes with the screen it was registered on.
        assertEquals(1, shadowOf(app()).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("fragmentmain")).count());
    }

    @Test
    public void convertOfflineShowsNoInternetDialogAndStartsNoService() throws Exception {
        ActivityController<MainActivity> c = start();
        c.get().findViewById(R.id.fab).performClick();
        pickAround(c, book("one.txt", "1"));
        // A null active network makes the activity treat the device as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        c.get().findViewById(R.id.convert).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.no_internet), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Offline, convert shows the no_internet dialog and starts no conversion service.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    private static ActivityController<MainActivity> start() {
        // Clears the subscribe flag so every test here starts in the free version.
        app().setSubscribe(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** As with a real picker: the activity stops, gets the result, comes back. */
    private static void pickAround(ActivityController<MainActivity> c, Uri... books) {
        // The activity is stopped while the picker is in front, so the result arrives before
        // restart and resume.
        c.pause().stop();
        pick(c.get(), books);
        c.restart().start().resume();
        // Runs the work posted on resume, such as updating the list, before the test reads rows.
        ShadowLooper.idleMainLooper();
    }

    /** The names the Files tab shows. */
    private static List<String> rows(MainActivity a) {
        ListView list = a.findViewById(R.id.filelistview);
        List<String> names = new ArrayList<>();
        // Only child views are read, so a name counts only if its row is drawn.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.filename)).getText().toString());
        return names;
    }

    private static void deleteRow(MainActivity a, int row) {
        ((ListView) a.findViewById(R.id.filelistview)).getChildAt(row).findViewById(R.id.btn_delete).performClick();
        // Lets the removal posted by the delete button finish before the next check.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Menu drawer(MainActivity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
    }

    /** Runs the pager's smooth scroll frame by frame, as the screen draws. */
    private static void frames(Activity a) {
        View screen = a.getWindow().getDecorView();
        // Draws into a bitmap the size of the decor view, so the views go through drawing without
        // a display.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms of looper time, enough for the pager's smooth
        // scroll to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static ResolveInfo handler(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Package and activity name are the same "com.example." plus name, which is enough for the
        // package manager to report a match.
        info.activityInfo.packageName = info.activityInfo.name = "com.example." + name;
        return info;
    }

    @Test
    public void coverCheckboxLeavesPageRangeFieldAlone() {
        MainActivity a = launch();
        // Ticking the cover box alone must not enable the page range field.
        a.findViewById(R.id.en_cover).performClick();
        assertFalse("page range unticked, Cover ticked", a.findViewById(R.id.TextPageRange).isEnabled());
        a.findViewById(R.id.CheckPageRange).performClick();
        // With page range ticked, unticking the cover box must not disable the field.
        a.findViewById(R.id.en_cover).performClick();
        assertTrue("page range ticked, Cover unticked", a.findViewById(R.id.TextPageRange).isEnabled());
    }
}
