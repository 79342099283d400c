/*
 * Main screen of the converter. It hosts a four-tab pager, collects input files and a cover image
 * through the system document picker, and opens the per-format image option screens and a resize
 * screen. onActivityResult writes what those screens return back into shared state held by the
 * ConverterApp application object: the file and Uri lists, image settings and fragment references.
 * onCreate must fetch that object before anything reads it. Billing sets the subscription flag. In
 * demo mode a banner loads after the first layout, and an interstitial is offered before each
 * conversion. Conversion is handed to ConvertIntentService, and the pager then moves to the
 * results tab.
 */
package com.drarivio.ebookconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.drarivio.ebookconverter.databinding.ActivityMainBinding;
import com.drarivio.ebookconverter.imageconverter.bmp;
import com.drarivio.ebookconverter.imageconverter.dds;
import com.drarivio.ebookconverter.imageconverter.eps;
import com.drarivio.ebookconverter.imageconverter.exr;
import com.drarivio.ebookconverter.imageconverter.gif;
import com.drarivio.ebookconverter.imageconverter.ico;
import com.drarivio.ebookconverter.imageconverter.jpg;
import com.drarivio.ebookconverter.imageconverter.mng;
import com.drarivio.ebookconverter.imageconverter.pcx;
import com.drarivio.ebookconverter.imageconverter.pdf;
import com.drarivio.ebookconverter.imageconverter.png;
import com.drarivio.ebookconverter.imageconverter.psd;
import com.drarivio.ebookconverter.imageconverter.resize;
import com.drarivio.ebookconverter.imageconverter.tga;
import com.drarivio.ebookconverter.imageconverter.tiff;
import com.google.android.gms.activity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Request codes 103 (image options), 104 (resize), 105 (input files), 106 and SELECT_PICK (cover)
 * route results back into onActivityResult. The class also takes permission callbacks from
 * EasyPermissions and navigation drawer clicks.
 */
@SuppressLint("Registered")
public class MainActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, NavigationView.OnNavigationItemSelectedListener {

    /**
     * A result under this code is handled like 106: the picked image becomes the ebook cover.
     */
    public static final int SELECT_PICK = 23345;

    private static final String MERCHANT_ID = null;
    private static final String TAG = "MyActivity";
    /**
     * Read from string resources in onCreate before the BillingProcessor is built; LICENSE_KEY
     * goes to its constructor.
     */
    private String LICENSE_KEY;
    private String SUBSCRIPTION_ID;
    private String SUBSCRIPTION_ID12;

    private static final int RC_PHOTO_PICKER_PERM = 123;
    private static final int RC_COVER_PICKER_PERM = 124;
    private static final int RC_SYSTEM_PICKER_PERM = 128;

    /**
     * Created in onCreate on the main thread and given to the results and files fragments when a
     * conversion starts. Message what 0 broadcasts "fragmentupdater"; what 1 refreshes the file
     * list.
     */
    Handler h;
    FloatingActionButton fab;
    /**
     * Kept from onCreateOptionsMenu.
     */
    Menu menu;
    /**
     * Registered in onCreate for the "update_menu" action and unregistered in onDestroy.
     */
    private BroadcastReceiver broadCastNewMessage;

    private BillingProcessor bp;
    /**
     * Becomes true once the billing handler reports initialization.
     */
    private boolean readyToPurchase = false;

    /**
     * Set only in demo mode, by loadBannerAd, after the banner container's first layout.
     */
    private BannerAdView bannerAd;

    /**
     * Inflated in onCreate; the banner code reads its banner view.
     */
    @Nullable private ActivityMainBinding mBinding;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    /**
     * Application object cast in onCreate; the lists, settings and fragments it holds are shared
     * with the fragments, the adapter and the conversion service.
     */
    private ConverterApp App;

    /**
     * Only the Uri authority is compared; scheme and path are ignored, and a null Uri throws.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    //Get the value of the data column for this Uri. This is useful for MediaStore Uris, * and other file-based ContentProviders.
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        // Queries just the DATA column and returns the first row's value. It returns null when the
        // query gives no cursor or no rows. getColumnIndexOrThrow throws if the provider lacks the
        // column. try-with-resources closes the cursor on every path, including the early return.
        String column = MediaStore.MediaColumns.DATA;
        String[] projection = {column};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int col_ind = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(col_ind);
            }
        }
        return null;
    }

    // Returns the Uri itself when it can be opened, else the existing file path, else an empty string.
    private String getFileFromUri(Uri uri) {
        // Starts as the empty string, which every caller treats as no usable file.
        String path = "";
        boolean isExists;

        // isExists is assumed true. Only FileNotFoundException, from openFileDescriptor, turns it
        // false. An IOException from close comes after path was set, so the Uri string is kept.
        if ("content".equals(uri.getScheme())) {
            isExists = true;
            try {
                ContentResolver cr = getContentResolver();
                // Opening the descriptor, closed again at once, only checks that the Uri is
                // readable; the path stays the Uri string.
                ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "r");
                path = uri.toString();
                pfd.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isExists = false;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only when the Uri could not be opened. It asks the provider's DATA column
            // for a filesystem path and keeps it only if that file exists; otherwise it logs and
            // the result stays empty.
            if (!isExists) {
                String filePath = getPath(this, uri);
                if (filePath != null) {
                    if (!(new File(filePath).exists())) {
                        Log.e("MA", "file " + filePath + " not exists");
                    } else {
                        path = filePath;
                    }
                }
            }
        } else {
            path = uri.getPath();
        }

        return path;
    }

    // Resolves a file path for content and file Uris.
    @SuppressLint("UseSparseArrays")
    public String getPath(final Context context, final Uri uri) {
        final String scheme = uri.getScheme();
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Adds one picked Uri to the shared input list when it resolves to a readable path and isn't
     * already listed.
     */
    private void AddFiles2List(Uri uri) {
        String path;
        // Free users are capped. Once the list holds getMaxSelectFiles() entries, a plural toast
        // with the cap is shown and the Uri is dropped before any path lookup. Example: with a cap
        // of 3 and 3 files listed, a fourth pick is rejected.
        if (!(ConverterApp.isPro())) {
            if (App.getList().size() >= App.getMaxSelectFiles()) {
                int cnt = App.getMaxSelectFiles();
                Toast.makeText(this, getResources().getQuantityString(R.plurals.numberOfAvailableFiles, cnt, cnt),
                        Toast.LENGTH_SHORT).show();

                return;
            }
        }

        path = getFileFromUri(uri);
        if (!(path.isEmpty())) {
            // Duplicates are found by Uri equality. The Uri list and the Model list grow together
            // so their sizes stay in step, and then App notifies its listeners.
            if (!(App.getListUries().contains(uri))) {
                App.getListUries().add(uri);
                App.getList().add(new Model(uri));
                App.notifyDataSetChanged();
            }
        }
    }

    /**
     * Click handler wired from layout; it only delegates, so AddCover can also be rerun by
     * EasyPermissions.
     */
    public void SelectCover(View v) {
        AddCover();
    }

    /**
     * Below Android 13, without read permission, it asks for read and write storage and returns.
     * The annotation reruns this method after a grant. On Android 13 and later the check is
     * skipped and the picker opens directly.
     */
    @AfterPermissionGranted(RC_COVER_PICKER_PERM)
    public void AddCover() {
        String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // Проверяем на наличие разрешений
        if (!(EasyPermissions.hasPermissions(this, perms)) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Запрашиваем разрешения
            EasyPermissions.requestPermissions(this, "We require this permission to work converter.", RC_COVER_PICKER_PERM, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Single openable image from the system document picker; the result returns under code
            // 106 and becomes the cover.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 106);
        }
    }

    /**
     * Click handler wired from layout; delegates to ConfigImage.
     */
    public void ViewConfigImage(View v) {
        ConfigImage();
    }


    /**
     * Maps the output format to its option activity and option table. It sends "Count" and the
     * first count rows as "[i_0]" (name) and "[i_1]" (value), and the result returns under 103.
     * Each table must therefore have at least count rows. An unknown format returns without
     * launching anything.
     */
    public void ConfigImage() {
        Intent intent;
        String[][] arr_config = null;
        String format = App.getOutput_format();
        // Rows sent for formats that set no count of their own, such as DDS and EPS.
        int count = 2;

        switch (format) {
            case "JPG":
                intent = new Intent(this, jpg.class);
                arr_config = App.getImg().arr_config_jpg;
                count = 8;
                break;
            case "GIF":
                intent = new Intent(this, gif.class);
                arr_config = App.getImg().arr_config_gif;
                count = 4;
                break;
            case "ICO":
                intent = new Intent(this, ico.class);
                arr_config = App.getImg().arr_config_ico;
                count = 7;
                break;
            case "DDS":
                intent = new Intent(this, dds.class);
                arr_config = App.getImg().arr_config_dds;
                break;
            case "EPS":
                intent = new Intent(this, eps.class);
                arr_config = App.getImg().arr_config_eps;
                break;
            case "EXR":
                intent = new Intent(this, exr.class);
                arr_config = App.getImg().arr_config_exr;
                break;
            case "MNG":
                intent = new Intent(this, mng.class);
                arr_config = App.getImg().arr_config_mng;
                break;
            case "PCX":
                intent = new Intent(this, pcx.class);
                arr_config = App.getImg().arr_config_pcx;
                break;
            case "PDF":
                intent = new Intent(this, pdf.class);
                arr_config = App.getImg().arr_config_pdf;
                count = 4;
                break;
            case "PSD":
                intent = new Intent(this, psd.class);
                arr_config = App.getImg().arr_config_psd;
                break;
            case "TGA":
                intent = new Intent(this, tga.class);
                arr_config = App.getImg().arr_config_tga;
                break;
            case "TIFF":
                intent = new Intent(this, tiff.class);
                arr_config = App.getImg().arr_config_tiff;
                break;
            case "BMP":
                intent = new Intent(this, bmp.class);
                arr_config = App.getImg().arr_config_bmp;
                count = 4;
                break;
            case "PNG":
                intent = new Intent(this, png.class);
                arr_config = App.getImg().arr_config_png;
                count = 5;
                break;
            default:
                return;
        }
        // Formats without an option table (EXR, MNG, PCX, PSD, TGA, TIFF) send no pairs.
        if (arr_config == null) count = 0;
        if (intent != null) {
            intent.putExtra("Count", count);
        }
        // Example: for PNG, count 5 adds keys [0_0] and [0_1] through [4_0] and [4_1], ten extras
        // besides Count.
        for (int i = 0; i < count; i++) {
            intent.putExtra("[" + i + "_0]", arr_config[i][0]);
            intent.putExtra("[" + i + "_1]", arr_config[i][1]);
        }
        startActivityForResult(intent, 103);

    }

    /**
     * Sends the current resize values to the resize screen; the result comes back under 104 and is
     * read in onActivityResult with the same keys, including "Heigth".
     */
    public void ViewResize(View v) {
        Intent intent;
        intent = new Intent(this, resize.class);
        intent.putExtra("Width", App.getImg().getResizeWidth());
        intent.putExtra("Heigth", App.getImg().getResizeHeigth());
        intent.putExtra("DPI", App.getImg().getResizeDPI());
        intent.putExtra("Proportion", App.getImg().isResizeProportion());
        startActivityForResult(intent, 104);
    }

    /**
     * Every result first sets the intent view to 1 on App. After the switch, the results list is
     * refreshed if the results tab (index 2) is showing. The early returns for missing extras or
     * format call super and skip that refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        // принимаем результаты
        Bundle arguments;
        String format = null;
        int count = 0;
        App.setIntent_view(1);
        switch (requestCode) {
            // Result from an option screen. It reads Count and format, then finds the same table
            // ConfigImage sent. Only the value column [i][1] for i below Count is overwritten;
            // names in [i][0] are left alone. SaveSettings(format) then persists the table. Each
            // "[i_1]" extra must be present for i below Count.
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    arguments = resultData.getExtras();
                    if (arguments == null) {
                        super.onActivityResult(requestCode, resultCode, resultData);
                        return;
                    }
                    Set<String> keys = arguments.keySet();
                    // Keys are scanned in any order, so Count and format are found wherever they
                    // sit in the bundle.
                    for (String key : keys) {
                        if (key.equals("Count")) {
                            count = arguments.getInt(key);
                        }
                        if (key.equals("format")) {
                            format = Objects.requireNonNull(arguments.get(key)).toString();
                        }
                    }
                    if (format == null) {
                        super.onActivityResult(requestCode, resultCode, resultData);
                        return;
                    }

                    String[][] arr_config = null;
                    switch (format) {
                        case "JPG":
                            arr_config = App.getImg().arr_config_jpg;
                            break;
                        case "GIF":
                            arr_config = App.getImg().arr_config_gif;
                            break;
                        case "ICO":
                            arr_config = App.getImg().arr_config_ico;
                            break;
                        case "DDS":
                            arr_config = App.getImg().arr_config_dds;
                            break;
                        case "EPS":
                            arr_config = App.getImg().arr_config_eps;
                            break;
                        case "EXR":
                            arr_config = App.getImg().arr_config_exr;
                            break;
                        case "MNG":
                            arr_config = App.getImg().arr_config_mng;
                            break;
                        case "PCX":
                            arr_config = App.getImg().arr_config_pcx;
                            break;
                        case "PDF":
                            arr_config = App.getImg().arr_config_pdf;
                            break;
                        case "PSD":
                            arr_config = App.getImg().arr_config_psd;
                            break;
                        case "TGA":
                            arr_config = App.getImg().arr_config_tga;
                            break;
                        case "TIFF":
                            arr_config = App.getImg().arr_config_tiff;
                            break;
                        case "BMP":
                            arr_config = App.getImg().arr_config_bmp;
                            break;
                        case "PNG":
                            arr_config = App.getImg().arr_config_png;
                            break;
                        default:
                            break;
                    }

                    if (arr_config == null) {
                        super.onActivityResult(requestCode, resultCode, resultData);
                        return;
                    }

                    for (int i = 0; i < count; i++) {
                        arr_config[i][1] = arguments.get("[" + i + "_1]").toString();
                    }
                    App.getImg().SaveSettings(format);
                }
                break;
            // A readable picked image ticks the cover checkbox and stores the returned path or Uri
            // string as the ebook cover; an empty path changes nothing.
            case SELECT_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = resultData.getData();
                    if (uri != null) {
                        String path = getFileFromUri(uri);
                        if (!(path.isEmpty())) {
                            App.getEbookEnCover().setChecked(true);
                            App.setEbook_cover(path);
                        }
                    }
                }
                break;
            // Resize result: width, height and DPI come back as extras and are stored as strings;
            // Proportion is a boolean. Keys must match those sent by ViewResize.
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    arguments = resultData.getExtras();
                    if (arguments == null) {
                        super.onActivityResult(requestCode, resultCode, resultData);
                        return;
                    }
                    App.getImg().setResizeWidth(arguments.get("Width").toString());
                    App.getImg().setResizeHeigth(arguments.get("Heigth").toString());
                    App.getImg().setResizeDPI(arguments.get("DPI").toString());
                    App.getImg().setResizeProportion(arguments.getBoolean("Proportion"));
                }
                break;
            // Same handling as SELECT_PICK; this is the code AddCover actually launches with.
            case 106:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = resultData.getData();
                    if (uri != null) {
                        String path = getFileFromUri(uri);
                        if (!(path.isEmpty())) {
                            App.getEbookEnCover().setChecked(true);
                            App.setEbook_cover(path);
                        }
                    }
                }
                break;
            // Input files result. A single pick arrives in getData and is checked first; a
            // multi-pick arrives in getClipData. Each Uri goes through AddFiles2List, so the cap
            // and duplicate check apply per item. Example: with a cap of 3, one file listed and
            // four picked, only two are added. Convert stays enabled only while the list is
            // non-empty.
            case 105:
                if (resultCode == Activity.RESULT_OK) {
                    if (resultData.getData() != null) {
                        AddFiles2List(resultData.getData());
                        App.getMain().enableConvert(!(App.getList().isEmpty()));
                    } else if (resultData.getClipData() != null) {
                        ClipData clipData = resultData.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            AddFiles2List(clipData.getItemAt(i).getUri());
                        }
                        App.getMain().enableConvert(!(App.getList().isEmpty()));
                    }

                }
                break;
            default:
                break;


        }
        // The results tab shows state the handled result may have changed, so it is rebuilt only
        // when visible.
        if (mViewPager.getCurrentItem() == 2) {
            App.getResult().FileResult2Adapter();
        }
    }

    /**
     * Each case first checks that App, the main fragment and the target view exist, so a click
     * arriving before the fragments build their views does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        switch (view.getId()) {
            case R.id.CheckPageRange:
                if (!((App == null) || (App.getMain() == null) || (App.getTextPageRange() == null)))
                    App.getTextPageRange().setEnabled(checked);
                break;
            // Besides enabling the resize button, the flag is stored in the image settings so
            // conversion sees it.
            case R.id.en_rz:
                if (!((App == null) || (App.getMain() == null) || (App.getMain().getResizeButton() == null))) {
                    App.getMain().getResizeButton().setEnabled(checked);
                    App.getImg().setEn_resize(checked);
                }
                break;
            case R.id.en_cover:
                // The service reads the cover box itself; it leaves the page-range field alone.
                break;
            default:
                break;
        }
    }

    /**
     * Long-duration toast, used for the billing availability notice.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The subscription product id depends on the converter type: "ebook" gives "ebookconverter",
     * and any other type or null gives "month". The same id is used for subscribing and for every
     * purchase check below.
     */
    public String getProductID() {
        if (ConverterApp.getType_converter() != null) {
            if (ConverterApp.getType_converter().equals("ebook")) {
                return "ebookconverter";
            }
        }
        return "month";
    }

    /**
     * Starts the subscription flow for getProductID(); success comes back through
     * onProductPurchased in the handler built in onCreate.
     */
    public void buyOnClick(View v) {
        bp.subscribe(this, getProductID());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Order matters here. App and its preferences come first because later steps read settings.
     * The binding is inflated before findViewById and the banner use it. The billing handler is
     * built before initialize(). The fragment setters must run before the pager first creates
     * pages, since the adapter's getItem reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);
        // The activity, the adapter and the listeners all reach shared state through this
        // reference, so it is set before any of them run.
        App = (ConverterApp) getApplicationContext();
        App.setSp(PreferenceManager.getDefaultSharedPreferences(this));
        App.onResume();
        Model.context = this;
        Log.d("****APP****", "MainLayoutBinding.inflate...");
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        LICENSE_KEY = getString(R.string.license_key);
        SUBSCRIPTION_ID = getString(R.string.subs_month);
        SUBSCRIPTION_ID12 = getString(R.string.year_month);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        App.setMa(this);

        Log.d("****APP****", "Start app");
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                // handle successful product purchase
                if (getProductID().equals(productId) && bp.getSubscriptionPurchaseInfo(getProductID()) != null) {
                    App.setSubscribe(true);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                // handle billing error
            }

            @Override
            public void onBillingInitialized() {
                // Once billing is ready, owned purchases are reloaded and the subscription flag
                // follows whether purchase info exists for the current product id.
                readyToPurchase = true;
                bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                    @Override
                    public void onPurchasesSuccess() {
                        PurchaseInfo pi = bp.getSubscriptionPurchaseInfo(getProductID());
                        if (pi == null) {
                            App.setSubscribe(false);
                        } else {
                            if (pi.purchaseData.autoRenewing == false) {
                                App.setSubscribe(true);
                            } else {
                                App.setSubscribe(true);
                            }
                        }
                    }

                    @Override
                    public void onPurchasesError() {
                    }
                });
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // After a restore the flag is true exactly when purchase info exists for the
                // current product id.
                App.setSubscribe(bp.getSubscriptionPurchaseInfo(getProductID()) != null);
            }
        });
        // The handler above receives its callbacks only after this call. InitAD then prepares ads
        // on App.
        bp.initialize();
        App.InitAD();
        // Create the adapter that will return a fragment for each of the sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);



        // Uses onPageScrolled, which fires repeatedly while dragging and when a page settles. It
        // saves the position, keeps the fab visible only on tab 0 and refreshes the file list
        // there. Tab 3 never stays shown: reaching it opens the site in a browser and moves back
        // to tab 2.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                App.setLast_position(position);
                switch (position) {
                    case 0:
                        fab.setVisibility(View.VISIBLE);
                        App.getFiles().FileList2Adapter();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        String url;
                        // "ebook" and "ebook2pdf" both open url_site2; every other converter type
                        // opens url_site.
                        if (ConverterApp.getType_converter().equals("ebook")) {
                            url = getString(R.string.url_site2);
                        } else if (ConverterApp.getType_converter().equals("ebook2pdf")) {
                            url = getString(R.string.url_site2);
                        } else {
                            url = getString(R.string.url_site);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Starts the browser only if some activity can handle the view intent, so
                        // a device without one gets no crash.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        mViewPager.setCurrentItem(2);
                        break;
                }
                if (position != 0) {
                    fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the tab saved in App by the scroll listener.
        mViewPager.setCurrentItem(App.getLast_position());

        TabLayout tabLayout = findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // The adapter's getItem reads these, so they must exist before the pager builds its pages.
        App.setMain(new FragmentMain());
        App.setFiles(new FragmentFiles());
        App.setResult(new FragmentResult());
        App.setWeb(new FragmentWeb());

        fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionSystemFiles();
                }
            });
        }

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so messages are handled there.
        h = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Log.e("MainActivity", "Start FileResult2Adapter");
                    Intent updateFragment = new Intent("fragmentupdater");
                    sendBroadcast(updateFragment);
                }
                if (msg.what == 1) {
                    App.getFiles().FileList2Adapter();
                }
            }
        };
        // Does nothing on receipt. It is handed to MainReceiverRegistrar for "update_menu" as a
        // non-exported receiver and unregistered in onDestroy.
        broadCastNewMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        MainReceiverRegistrar.registerReceiver(this, broadCastNewMessage, new IntentFilter("update_menu"), Context.RECEIVER_NOT_EXPORTED);

        DrawerLayout drawer = findViewById(R.id.main_content);

        // syncState makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The banner load waits for the first layout pass so the container has a real width; the
        // listener removes itself so only one load happens.
        if (ConverterApp.isDemo()) {
            // Обратитесь к контейнеру, в котором планируется разместить объявление.
            // Добавьте на страницу отслеживание глобальных изменений макета.
            mBinding.banner.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {               // Метод будет вызван при первом событии компоновки этого представления.
                            Log.d("****APP****", "onGlobalLayout");    // Удалите обработчик отслеживания для предотвращения множественных вызовов.
                            mBinding.banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Загружаем баннер.
                            bannerAd = loadBannerAd(getAdSize());
                        }
                    });
        }
    }

    /**
     * Uses the container width, or the screen width if layout hasn't measured it, converted to dp.
     * Example: 1080 px at density 2.625 gives round(411.43) = 411 dp for the sticky size.
     */
    @NonNull
    private BannerAdSize getAdSize() {
        // Step 1 - Определяем ширину баннера, которая зависит от размера экрана.

        // Получаем ширину в пикселях
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth = mBinding.banner.getWidth();
        // Если метод ещё не был вызвам до отрисовки, width = 0.
        if (adWidth == 0) {
            adWidth = displayMetrics.widthPixels;
        }

        // Переводим ширину в dp
        int adWidthDp = Math.round(adWidth / displayMetrics.density);
        Log.d("****APP****", "Width banner: " + adWidthDp);
        // Step 2 - Определяем размеры баннера.
        return BannerAdSize.stickySize(this, adWidthDp);
    }

    // Создаём запрос к серверу и начинаем загрузку объявления.
    private @NonNull
    BannerAdView loadBannerAd(@NonNull BannerAdSize size) {
        // Reuses the banner view from the layout rather than creating one. Size, unit id and
        // listener are set before loadAd, and the same view is returned and stored in bannerAd.
        // The listener only logs events.
        bannerAd = mBinding.banner;
        Log.d("****APP****", "loadBannerAd");
        // Step 2 - Задаем размер рекламы.
        bannerAd.setAdSize(size);
        // Step 3 - Задайте ad block ID.
        bannerAd.setAdUnitId("R-M-XXXXXXXX-X");

        // Создаём событийный слушатель чтобы получить сведения о результатах загрузки и отображения баннера.
        bannerAd.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Загружается, когда баннер был успешно загружен.
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Загружается при неудаче.
                Log.d("****APP****", "onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                // Загружается при нажатии на баннер.
                Log.d("****APP****", "onAdClicked");

            }

            @Override
            public void onLeftApplication() {
                // Загружается, когда пользователь покидает приложение, например, для перехода в браузер.
                Log.d("****APP****", "onLeftApplication");
            }

            @Override
            public void onReturnedToApplication() {
                // Загружается, когда пользователь возвращён в приложение из фонового режима.
                Log.d("****APP****", "onReturnedToApplication");
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // Загружается, когда пользователь видит отображаение баннера.
                if (impressionData != null) {
                    Log.d("****APP****", "onImpression" + impressionData.getRawData());
                }
            }
        });

        // Шаг 3 - Создаём объект AdRequest и загружаем рекламу.
        final AdRequest adRequest = new AdRequest.Builder().build();
        Log.d("****APP****", "loadAd");
        bannerAd.loadAd(adRequest);
        Log.d("****APP****", "loadBannerAd exit");

        return bannerAd;
    }

    /**
     * The notification item's title names the action a click would take, so with notifications
     * disabled it offers to enable them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        MenuItem disable_notification_item = menu.findItem(R.id.notification);
        if (App.isDisable_notification()) {
            disable_notification_item.setTitle(R.string.enable_notification);
        }
        return true;
    }

    /**
     * Unregisters the receiver, releases billing and destroys ads before the platform teardown in
     * super.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(broadCastNewMessage);
        if (bp != null) {
            bp.release();
        }
        App.DestroyADS();
        super.onDestroy();
    }

    /**
     * Store-link items set a link and keep isApp true. Feedback and rating items call the feedback
     * helper and clear isApp. For links, the click is reported through
     * ConvertIntentService.ClickApp before the store page opens. The drawer is closed in every
     * case.
     */
    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String link = null;
        // Handle navigation view item clicks here.
        boolean isApp = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.xls_to_pdf:
                link = "market://details?id=com.drarivio.xlstopdfconverter";
                break;
            case R.id.doc_to_pdf:
                link = "market://details?id=com.drarivio.doctopdfconverter";
                break;
            case R.id.ppt_to_pdf:
                link = "market://details?id=com.drarivio.ppttopdfconverter";
                break;
            case R.id.pub_to_pdf:
                link = "market://details?id=com.drarivio.publishertopdfconverter";
                break;
            case R.id.ebook_converter:
                link = "market://details?id=com.drarivio.ebookconverter";
                break;
            case R.id.image_converter:
                link = "market://details?id=com.drarivio.imageconverter";
                break;
            case R.id.image2pdf:
                link = "market://details?id=com.drarivio.img2pdf";
                break;
            case R.id.all_app:
                link = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                break;
            case R.id.action_write_us:
                App.getFb().WriteUs(ConverterApp.getApp_name());
                isApp = false;
                break;
            case R.id.action_rating_app:
                App.getFb().RatingApp();
                isApp = false;
                break;
            default:
                isApp = false;
                break;
        }
        // Built for every item but only filled and started when isApp is still true.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (isApp) {
            intent.setData(Uri.parse(link));
            ConvertIntentService.ClickApp(getApplicationContext(), link);
            startActivity(intent);
        }


        DrawerLayout drawer = findViewById(R.id.main_content);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle action bar item clicks here. The action bar will automatically handle clicks on the Home/Up button, // so long as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // Clears the Uri list, the adapter and the Model list together so they stay in step,
            // then broadcasts "fragmentfiles" so the files tab redraws.
            case R.id.action_clear_files:
                App.getListUries().clear();
                if (App.getAdapter() != null) {
                    App.getAdapter().clear();
                    App.getAdapter().notifyDataSetChanged();
                }
                App.getList().clear();
                Intent updateFragment = new Intent("fragmentfiles");
                sendBroadcast(updateFragment);
                return true;

            // Sends the same "fragmentupdater" action that handler message 0 sends, so the results
            // tab redraws.
            case R.id.action_clear_result:
                App.getList_result().clear();
                sendBroadcast(new Intent("fragmentupdater"));
                return true;

            // Collects a FileProvider content Uri for each successfully converted result. The
            // authority must match the provider's configured authority, or getUriForFile throws.
            // With no successful result, a toast is shown instead of an empty chooser.
            case R.id.action_share_all:
                ArrayList<Uri> uris = new ArrayList<>();
                boolean isSuccess = false;
                for (Model m : App.getList_result()) {
                    if (m.isSuccessConvert()) {
                        Uri uri = FileProvider.getUriForFile(this, "com.drarivio.ebookconverter.provider", new File(m.getResult_fullname()));
                        uris.add(uri);
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    intent.setType("*/*");
                    startActivity(Intent.createChooser(intent, getString(R.string.share_all_results)));
                } else {
                    Toast.makeText(this, "Sorry, no success result found", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_write_us:
                App.getFb().WriteUs(ConverterApp.getApp_name());
                return true;
            case R.id.action_rating_app:
                App.getFb().RatingApp();
                return true;
            // Flips the stored flag; the title always names the opposite of the new state.
            case R.id.notification:
                if (App.isDisable_notification()) {
                    App.setDisable_notification(false);
                    item.setTitle(R.string.disable_notification);
                } else {
                    App.setDisable_notification(true);
                    item.setTitle(R.string.enable_notification);
                }
                return true;

            // Consumes the click without doing anything else.
            case R.id.update_subscriptions:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Records in App that permission is available.
        App.setPermission(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        App.setPermission(true);
    }

    /**
     * Saves page range, author and title text plus the two checkbox states from views held by App,
     * each only if that view currently exists.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("my", "onSaveInstanceState");
        if (App.getTextPageRange() != null) outState.putString("page_range", App.getTextPageRange().getText().toString());
        if (App.getEn_pagerange() != null) outState.putBoolean("en_pagerange", App.getEn_pagerange().isChecked());
        if (App.getTextEbookAuthor() != null) outState.putString("author", App.getTextEbookAuthor().getText().toString());
        if (App.getTextEbookTitle() != null) outState.putString("title", App.getTextEbookTitle().getText().toString());
        if (App.getEbookEnCover() != null) outState.putBoolean("encover", App.getEbookEnCover().isChecked());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("my", "onRestoreInstanceState");

        // Restores into views App holds, skipping any that don't exist yet; missing keys yield
        // null text or false.
        if(App.getTextPageRange() != null) App.getTextPageRange().setText(savedInstanceState.getString("page_range"));
        if (App.getEn_pagerange() != null){
            App.getEn_pagerange().setChecked(savedInstanceState.getBoolean("en_pagerange"));
            // setChecked does not fire the layout's onClick handler, so the range field has to be
            // re-enabled here by hand.
            if(App.getEn_pagerange().isChecked()){
                App.getTextPageRange().setEnabled(true);
            }
        }
        if(App.getTextEbookAuthor() != null) App.getTextEbookAuthor().setText(savedInstanceState.getString("author"));
        if(App.getTextEbookTitle() != null) App.getTextEbookTitle().setText(savedInstanceState.getString("title"));
        if(App.getEbookEnCover() != null) App.getEbookEnCover().setChecked(savedInstanceState.getBoolean("encover", false));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.main_content);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The row's tag must hold its Model. The Model is removed from the Uri list, the model list
     * and the adapter so all three stay in step, then the convert button is re-evaluated.
     */
    public void removeOnClickHandler(View v) {
        Model m;
        m = (Model) v.getTag();
        App.getListUries().remove(m.getUri());
        App.getList().remove(m);
        App.getAdapter().remove(m);
        App.notifyDataSetChanged();
        App.getMain().enableConvert(!(App.getList().isEmpty()));
    }

    /**
     * Offline, only a dialog appears and nothing starts. Online, the after-ad action is reset to
     * NO_ACTION before displayInterstitial, so closing the ad opens no dialog. The handler h goes
     * to the results and files fragments. The service gets the Uri strings and output format, and
     * the pager jumps to results.
     */
    public void convertOnClick(View v) {
        Log.d("STARTER", "click convertOnClick");
        if (!(App.isOnline())) {
            Log.d("STARTER", "is Offline!");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.no_internet)
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Log.d("STARTER", "is Online!");
            App.setCloseAd(ConverterApp.ActionAfterInterstitial.NO_ACTION);
            displayInterstitial(); // появление полноэкранной рекламы
            App.getResult().setH(h);
            App.getFiles().setH(h);

            Log.d("STARTER", "ConvertIntentService.ActionStartConvert");
            ConvertIntentService.ActionStartConvert(getApplicationContext(), (ArrayList<String>) App.getListUriAsString(), App.getOutput_format());
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Shows the interstitial only in demo mode, when isSkip() is true and an interstitial is
     * loaded. Every other case calls ActionAfterInsertial at once.
     */
    public void displayInterstitial() {
        Log.d("Ads", "Start displayInterstitial");
        /* Если готов, покажи межстраничную рекламу */
        if (ConverterApp.isDemo()) {
            if (App.isSkip()) {
                if (App.getInterstitial() != null) {
                    App.InterstitialShow(this);
                } else {
                    ActionAfterInsertial();
                }
            } else {
                ActionAfterInsertial();
            }
        } else {
            ActionAfterInsertial();
        }
    }

    /**
     * Only SHOW_DIALOG does anything, showing the results dialog; NO_ACTION, set by
     * convertOnClick, falls through to default.
     */
    public void ActionAfterInsertial() {
        Log.d("Ads", "Start ActionAfterInsertial");
        switch (App.getCloseAd()) {
            case SHOW_DIALOG:
                App.getResult().showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the ebook settings screen; nothing is read back from it here.
     */
    public void setsOnClick(View v) {
        startActivity(new Intent(this, EbookSettingsActivity.class));
    }


    /**
     * Same permission path as AddCover. It then opens the document picker for any type with
     * multi-select, and the result returns under 105.
     */
    @AfterPermissionGranted(RC_SYSTEM_PICKER_PERM)
    public void ActionSystemFiles() {
        String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // Проверяем на наличие разрешений
        if (!(EasyPermissions.hasPermissions(this, perms)) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Запрашиваем разрешения
            EasyPermissions.requestPermissions(this, "We require this permission to work converter.", RC_SYSTEM_PICKER_PERM, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("*/*");
            startActivityForResult(intent, 105);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        // The feedback dialog is shown whenever the feedback helper reports it should be.
        if (App.getFb().isShow()) {
            App.getFb().DialogFeedback(this).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getFb().isShow()) {
            App.getFb().DialogFeedback(this).show();
        }
        // App.onResume runs after the dialog check, as it did once in onCreate.
        App.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Four tabs: 0 files, 1 main settings, 2 results, 3 web. Any other position falls back to the
     * main fragment. Titles follow the same order.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return App.getFiles().newInstance();
                case 1:
                    return App.getMain().newInstance();
                case 2:
                    return App.getResult().newInstance();
                case 3:
                    // The web page gets its one-based tab number, 4.
                    return App.getWeb().newInstance(position + 1);
            }
            return App.getMain().newInstance();
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.files);
                case 1:
                    return getString(R.string.action_settings);
                case 2:
                    return getString(R.string.result);
                case 3:
                    return getString(R.string.web);
            }
            return null;
        }
    }
}
