/*
 * Holds the state that every screen, the conversion service and the list adapters share for the
 * life of the process: the chosen books, their Uris and results, the conversion options, the views
 * and fragments that screens register through setters, and the interstitial ad. onCreate builds
 * the three lists and the helpers, then starts the ads SDK, whose listener calls initAdLoader and
 * so InitAD once the SDK is ready. The subscription flag is static, so isPro and isDemo answer
 * without an instance, and setSubscribe changes the answer for every caller at once. Screens must
 * register the views and the preferences through their setters before ViewImageUI or onResume can
 * use them.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarivio.ebookconverter.utils.ImageConverter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yandex.mobile.ads.common.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application object every screen, the service and the adapters read: the selected books and
 * their results, the options of the settings tab, the fragments, the ads and the subscription.
 */
public class ConverterApp extends Application {

    /**
     * Stored by setCloseAd and read back by getCloseAd; nothing in this class branches on the
     * value.
     */
    public enum ActionAfterInterstitial {NO_ACTION, SHOW_DIALOG}

    /**
     * Returned by getMaxSelectFiles; this class never compares a list size against it.
     */
    private static final int MAX_SELECT_FILES = 5;
    /**
     * Handed out unchanged by the static getMaxFileSize.
     */
    private static final int MAX_FILE_SIZE = 10;
    private static final String URL_PHP = "upload.php";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXX/XXXXXXXX";

    /**
     * Static and filled only in onCreate, so getApp_name returns null before the application
     * object exists.
     */
    private static String app_name;
    /**
     * Starts false, so a fresh process counts as free until setSubscribe(true); isPro and isDemo
     * always return opposite values.
     */
    private static boolean subscribe = false;

    /**
     * The three lists are created in onCreate, and their getters return these same objects, so
     * anything a caller adds or removes changes the shared state directly.
     */
    private ArrayList<Model> list;
    private ArrayList<Uri> listUries;
    private ArrayList<Model> list_result;
    private ImageConverter img;
    private feedback fb;
    private ListFilesAdapter adapter;
    private SharedPreferences sp;

    /**
     * Starts as "MOBI"; target_format and ebook_cover start as empty strings.
     */
    private String output_format = "MOBI";
    private String target_format = "";
    private String ebook_cover = "";
    /**
     * Stays false until onResume reads it from the preferences.
     */
    private boolean enable_heuristics;
    private boolean remove_first_image;
    private boolean disable_notification;

    private Button configureImage;
    private Button resizeButton;
    private CheckBox en_resize;
    private CheckBox en_pagerange;
    private EditText textPageRange;
    private LinearLayout layoutPageRange;
    private LinearLayout layoutResize;
    private LinearLayout layoutEbookAuthor;
    private LinearLayout layoutEbookTitle;
    private LinearLayout layoutEbookTarget;
    private LinearLayout layoutCover;
    private EditText textEbookAuthor;
    private EditText textEbookTitle;
    private CheckBox ebookEnCover;

    private FragmentMain main;
    private FragmentFiles files;
    private FragmentResult result;
    private FragmentWeb web;
    private MainActivity ma;
    /**
     * Starts at 0 and changes only through setLast_position.
     */
    private int last_position = 0;

    private InterstitialAd interstitial;
    /**
     * NO_ACTION until a caller sets something else.
     */
    private ActionAfterInterstitial closeAd = ActionAfterInterstitial.NO_ACTION;
    private int fileSelected = 0;
    private boolean permission;
    private int intent_view;
    private String fileName4ResultView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read here rather than in a static initializer because getString needs the application's
        // resources.
        app_name = getString(R.string.app_name);
        list = new ArrayList<>();
        listUries = new ArrayList<>();
        list_result = new ArrayList<>();
        img = new ImageConverter(this);
        fb = new feedback(getPackageName(), this);
        // Loading the first interstitial waits for this call to finish; the listener then reaches
        // InitAD through initAdLoader.
        MobileAds.initialize(this, new AppInitListener(this));
    }

    public static String getType_converter() {
        // The name of the product flavor this build was made from.
        return BuildConfig.FLAVOR;
    }

    public static String getApp_name() {
        return app_name;
    }

    public static boolean isPro() {
        return subscribe;
    }

    public static boolean isDemo() {
        return !subscribe;
    }

    public static int getMaxFileSize() {
        return MAX_FILE_SIZE;
    }

    public static String getUrl_php() {
        return URL_PHP;
    }

    /** Called by AppInitListener once the ads SDK is ready. */
    public static void initAdLoader(ConverterApp app) {
        app.InitAD();
    }

    public ArrayList<Model> getList() {
        return list;
    }

    public ArrayList<Uri> getListUries() {
        return listUries;
    }

    public ArrayList<Model> getList_result() {
        return list_result;
    }

    /** The selected Uris as strings, in the order of getListUries(). */
    public List<String> getListUriAsString() {
        // A new list on every call, empty when no Uri is selected; changing it leaves listUries
        // untouched.
        ArrayList<String> strings = new ArrayList<>();
        for (Uri uri : listUries) {
            strings.add(uri.toString());
        }
        return strings;
    }

    public ImageConverter getImg() {
        return img;
    }

    public feedback getFb() {
        return fb;
    }

    public ListFilesAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListFilesAdapter adapter) {
        this.adapter = adapter;
    }

    public void notifyDataSetChanged() {
        // The adapter is null until a screen registers one, and the call then does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getOutput_format() {
        return output_format;
    }

    public void setOutput_format(String output_format) {
        this.output_format = output_format;
    }

    public String getTarget_format() {
        return target_format;
    }

    public void setTarget_format(String target_format) {
        this.target_format = target_format;
    }

    public String getEbook_cover() {
        return ebook_cover;
    }

    public void setEbook_cover(String ebook_cover) {
        this.ebook_cover = ebook_cover;
    }

    public void setSp(SharedPreferences sp) {
        this.sp = sp;
    }

    /** Reads again what EbookSettingsActivity saved. */
    public void onResume() {
        // Without setSp the flags keep their previous values; a key that was never saved reads as
        // false.
        if (sp != null) {
            enable_heuristics = sp.getBoolean("enable_heuristics", false);
            remove_first_image = sp.getBoolean("remove_first_image", false);
        }
    }

    public boolean isEnable_heuristics() {
        return enable_heuristics;
    }

    public boolean isRemove_first_image() {
        return remove_first_image;
    }

    public boolean isDisable_notification() {
        return disable_notification;
    }

    public void setDisable_notification(boolean disable_notification) {
        this.disable_notification = disable_notification;
    }

    public void setConfigureImage(Button configureImage) {
        this.configureImage = configureImage;
    }

    public void setResizeButton(Button resizeButton) {
        this.resizeButton = resizeButton;
    }

    public void setEn_resize(CheckBox en_resize) {
        this.en_resize = en_resize;
    }

    public CheckBox getEn_pagerange() {
        return en_pagerange;
    }

    public void setEn_pagerange(CheckBox en_pagerange) {
        this.en_pagerange = en_pagerange;
    }

    public EditText getTextPageRange() {
        return textPageRange;
    }

    public void setTextPageRange(EditText textPageRange) {
        this.textPageRange = textPageRange;
    }

    public void setLayoutPageRange(LinearLayout layoutPageRange) {
        this.layoutPageRange = layoutPageRange;
    }

    public void setLayoutResize(LinearLayout layoutResize) {
        this.layoutResize = layoutResize;
    }

    public void setLayoutEbookAuthor(LinearLayout layoutEbookAuthor) {
        this.layoutEbookAuthor = layoutEbookAuthor;
    }

    public void setLayoutEbookTitle(LinearLayout layoutEbookTitle) {
        this.layoutEbookTitle = layoutEbookTitle;
    }

    public void setLayoutEbookTarget(LinearLayout layoutEbookTarget) {
        this.layoutEbookTarget = layoutEbookTarget;
    }

    public void setLayoutCover(LinearLayout layoutCover) {
        this.layoutCover = layoutCover;
    }

    public EditText getTextEbookAuthor() {
        return textEbookAuthor;
    }

    public void setTextEbookAuthor(EditText textEbookAuthor) {
        this.textEbookAuthor = textEbookAuthor;
    }

    public EditText getTextEbookTitle() {
        return textEbookTitle;
    }

    public void setTextEbookTitle(EditText textEbookTitle) {
        this.textEbookTitle = textEbookTitle;
    }

    public CheckBox getEbookEnCover() {
        return ebookEnCover;
    }

    public void setEbookEnCover(CheckBox ebookEnCover) {
        this.ebookEnCover = ebookEnCover;
    }

    /**
     * false shows the image rows (image settings and resize) and hides the e-book rows; true does
     * the reverse.
     */
    public void ViewImageUI(boolean ebook) {
        // For example ebook=true gives GONE to the image rows and VISIBLE to the five e-book
        // layouts; every view used below must have been registered through its setter before the
        // first call.
        int image_rows = ebook ? View.GONE : View.VISIBLE;
        int ebook_rows = ebook ? View.VISIBLE : View.GONE;
        configureImage.setVisibility(image_rows);
        layoutResize.setVisibility(image_rows);
        layoutEbookAuthor.setVisibility(ebook_rows);
        layoutEbookTitle.setVisibility(ebook_rows);
        layoutEbookTarget.setVisibility(ebook_rows);
        layoutCover.setVisibility(ebook_rows);
        layoutPageRange.setVisibility(ebook_rows);
    }

    public FragmentMain getMain() {
        return main;
    }

    public void setMain(FragmentMain main) {
        this.main = main;
    }

    public FragmentFiles getFiles() {
        return files;
    }

    public void setFiles(FragmentFiles files) {
        this.files = files;
    }

    public FragmentResult getResult() {
        return result;
    }

    public void setResult(FragmentResult result) {
        this.result = result;
    }

    public FragmentWeb getWeb() {
        return web;
    }

    public void setWeb(FragmentWeb web) {
        this.web = web;
    }

    public MainActivity getMa() {
        return ma;
    }

    public void setMa(MainActivity ma) {
        this.ma = ma;
    }

    public int getLast_position() {
        return last_position;
    }

    public void setLast_position(int last_position) {
        this.last_position = last_position;
    }

    /** The folder results are saved to; the FileProvider shares it as "results". */
    public String getSdestDir() {
        // Built again on each call under the app-specific external files folder; the folder is not
        // created here.
        return new File(getExternalFilesDir(null), "results").getAbsolutePath();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Free users only: starts loading the interstitial. */
    public void InitAD() {
        // Pro users never load; the loading and loaded checks keep a second request from starting
        // while one is still pending or already finished.
        if (isDemo() && !getInterstitial().isLoading() && !getInterstitial().isLoaded()) {
            getInterstitial().loadAd(getAdRequest());
        }
    }

    public void DestroyADS() {
        if (interstitial != null) {
            // Removing the listener means a close event arriving afterwards no longer calls into
            // MainActivity or starts a new load.
            interstitial.setAdListener(null);
        }
    }

    public InterstitialAd getInterstitial() {
        // Created lazily on first use and reused afterwards, so the unit id is set only once.
        if (interstitial == null) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD_UNIT_ID);
        }
        return interstitial;
    }

    public AdRequest getAdRequest() {
        // A fresh request with no extra options on each call.
        return new AdRequest.Builder().build();
    }

    /** An interstitial is shown this time only when one has loaded. */
    public boolean isSkip() {
        // Triggers no loading itself; for a user who was pro from the start, InitAD never loads an
        // ad, so this stays false.
        return getInterstitial().isLoaded();
    }

    /** Shows the loaded interstitial; the after-ad action runs when it closes, or at once. */
    public void InterstitialShow(Activity activity) {
        if (getInterstitial().isLoaded()) {
            // A new listener is set before each show; when the ad closes it runs MainActivity's
            // after-ad action and then preloads the next ad through InitAD, which does nothing for
            // pro users.
            getInterstitial().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    getMa().ActionAfterInsertial();
                    InitAD();
                }
            });
            getInterstitial().show();
        } else {
            // Nothing loaded: the action runs at once and no load is attempted here.
            getMa().ActionAfterInsertial();
        }
    }

    public ActionAfterInterstitial getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(ActionAfterInterstitial closeAd) {
        this.closeAd = closeAd;
    }

    public int getFileSelected() {
        return fileSelected;
    }

    public void setFileSelected(int fileSelected) {
        this.fileSelected = fileSelected;
    }

    public int getMaxSelectFiles() {
        return MAX_SELECT_FILES;
    }

    /** Extensions that the file manager does not list. */
    public List<String> getIgnoreFileTypes() {
        // Arrays.asList returns a new fixed-size list on each call, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList("apk", "tmp");
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void setIntent_view(int intent_view) {
        this.intent_view = intent_view;
    }

    public void setFileName4ResultView(String fileName4ResultView) {
        this.fileName4ResultView = fileName4ResultView;
    }

    public void setSubscribe(boolean subscribe) {
        // An instance method that writes the static flag; it neither starts nor stops ad loading.
        ConverterApp.subscribe = subscribe;
    }

    /** Records a tap on another app's link; no analytics service stands behind it here. */
    public void FireBaseEvent_ClickApp(String link) {
        // Only writes a debug log line under the tag "ConverterApp".
        Log.d("ConverterApp", "click app " + link);
    }
}
