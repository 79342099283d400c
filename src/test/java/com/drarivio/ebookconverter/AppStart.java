/*
 * A single method runs the whole sequence in order: start the server, point the server setting at
 * it, build MainActivity through its full lifecycle, read the toolbar, tabs and buttons, draw the
 * window into a PNG, and stop the server.
 */
package com.drarivio.ebookconverter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.drarivio.ebookconverter.server.ConversionServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: the host's part only. Starts the conversion-server stand-in, points the app at it,
 * launches MainActivity as Android does, prints the main screen and saves a screenshot.
 * Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; getPort then reports the port it actually got.
        ConversionServer server = new ConversionServer(0);
        server.start();
        String address = "127.0.0.1:" + server.getPort();
        // The setting holds two comma-separated addresses, and both point at the same local
        // server.
        System.setProperty(OnlineConverter.SERVER_SETTING, "http://" + address + "," + address);
        System.out.println("Conversion server stand-in: http://" + address);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main thread during setup, so the views read below are in
        // their settled state.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        View fab = activity.findViewById(R.id.fab);
        System.out.println("Add button: " + (fab.isShown() ? "shown" : "hidden") + ", " + (fab.isEnabled() ? "enabled" : "disabled"));
        Button convert = activity.findViewById(R.id.convert);
        // findViewById returns null when the button isn't in the current view hierarchy, so the
        // line is printed only when it is.
        if (convert != null) {
            System.out.println("Convert button: " + (convert.isEnabled() ? "enabled" : "disabled"));
        }
        System.out.println("Version: " + (ConverterApp.isPro() ? "subscribed" : "free"));

        // The bitmap takes the size the decor view got under the w400dp-h720dp qualifiers; NATIVE
        // graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working folder, which must already contain a
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        server.stop();
    }
}
