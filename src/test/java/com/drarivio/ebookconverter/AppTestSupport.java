package com.drarivio.ebookconverter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.drarivio.ebookconverter.server.ConversionServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the conversion-server stand-in, book files, and the steps the user and
 * Android take (launch, pick books, convert).
 */
final class AppTestSupport {
    static ConversionServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in once and points the app's server setting at it. */
    static ConversionServer server() throws IOException {
        if (server == null) {
            server = new ConversionServer(0);
            server.start();
        }
        String address = "127.0.0.1:" + server.getPort();
        System.setProperty(OnlineConverter.SERVER_SETTING, "http://" + address + "," + address);
        return server;
    }

    static ConverterApp app() {
        return (ConverterApp) RuntimeEnvironment.getApplication();
    }

    static MainActivity launch() {
        forgetFileProviderRoots();
        app().setSubscribe(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** FileProvider keeps the folders of the first test; each test has folders of its own. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Uri book(String name, String text) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }

    /** The system picker answers request 105 with the books chosen. */
    static void pick(MainActivity activity, Uri... books) {
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("books", books[0]);
        for (int i = 1; i < books.length; i++) {
            clip.addItem(new ClipData.Item(books[i]));
        }
        data.setClipData(clip);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks Convert and runs the service on the intent the click started. */
    static void convert(MainActivity activity) {
        activity.findViewById(R.id.convert).performClick();
        Intent intent = shadowOf(app()).getNextStartedService();
        ConvertIntentService service = Robolectric.buildService(ConvertIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
    }
}
