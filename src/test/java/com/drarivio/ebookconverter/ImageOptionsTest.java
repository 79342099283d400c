/*
 * Robolectric tests of the per-format image option screens that MainActivity opens for a result,
 * of the settings table they pass around, and of how stored values reach an upload. openSettings
 * sets the output format and calls ConfigImage. The started intent carries a "Count" and each row
 * as "[i_0]" key and "[i_1]" value extras. The test builds the format's screen from that intent
 * and presses a control there. convert then hands the screen's result back to MainActivity, after
 * which both the app's image settings and a newly built ImageConverter must hold the same table.
 * upload builds a Model and an OnlineConverter and returns the fields of the one new upload the
 * ConversionServer records.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarivio.ebookconverter.imageconverter.*;
import com.drarivio.ebookconverter.server.ConversionServer;
import com.drarivio.ebookconverter.utils.ImageConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.drarivio.ebookconverter.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageOptionsTest {

    /** Output format, its screen, a check box the user ticks there (0: none), its row, the value it gives. */
    private static final Object[][] SCREENS = {
            {"JPG", jpg.class, 0, 0, null}, {"GIF", gif.class, R.id.CheckBoxInterlaced, 3, "off"},
            {"ICO", ico.class, R.id.sizeICO256, 6, "1"}, {"DDS", dds.class, R.id.checkBox_mipmap, 1, "yes"},
            {"BMP", bmp.class, R.id.checkBox_dithering, 3, "yes"}, {"PDF", pdf.class, R.id.checkBox_PDFA, 3, "yes"},
            {"PNG", png.class, 0, 0, null}, {"EPS", eps.class, 0, 0, null}, {"EXR", exr.class, 0, 0, null},
            {"MNG", mng.class, 0, 0, null}, {"PCX", pcx.class, 0, 0, null}, {"PSD", psd.class, 0, 0, null},
            {"TGA", tga.class, 0, 0, null}, {"TIFF", tiff.class, 0, 0, null}};

    @Test
    public void imageOptionScreensStoreTheirSettingsAndTheUploadSendsThem() throws Exception {
        MainActivity main = launch();
        StringBuilder stored = new StringBuilder(), readBack = new StringBuilder();
        for (Object[] s : SCREENS) {
            String format = (String) s[0];
            Class<?> screen = (Class<?>) s[1];
            // Formats without settings give null, for which the screen must be sent a Count of 0.
            String[][] table = app().getImg().getSettings(format);
            // A deep copy, so writing the expected value of the ticked box does not change the
            // array getSettings returned.
            String[][] expected = copy(table);
            IntentForResult sent = openSettings(main, format);
            assertEquals(format, screen.getName(), sent.intent.getComponent().getClassName());
            // The -1 default makes a missing "Count" extra fail instead of matching 0.
            assertEquals(format, table == null ? 0 : table.length, sent.intent.getIntExtra("Count", -1));
            for (int i = 0; table != null && i < table.length; i++) {
                assertEquals(table[i][0], sent.intent.getStringExtra("[" + i + "_0]"));
                assertEquals(table[i][1], sent.intent.getStringExtra("[" + i + "_1]"));
            }

            // The first instance checks the back button (backICO on the ICO screen): it must
            // finish with RESULT_CANCELED, returning no settings.
            Activity back = Robolectric.buildActivity(screen.asSubclass(Activity.class), sent.intent).setup().get();
            back.findViewById(screen == ico.class ? R.id.backICO : R.id.back).performClick();
            assertTrue(format, back.isFinishing());
            assertEquals(format, Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

            // A second instance built from the same intent tests the convert path with the
            // original values.
            Activity ui = Robolectric.buildActivity(screen.asSubclass(Activity.class), sent.intent).setup().get();
            // An id of 0 means nothing is ticked; otherwise row s[3] must change to s[4], e.g.
            // ticking GIF's CheckBoxInterlaced sets row 3 to "off".
            if ((int) s[2] != 0) {
                ui.findViewById((int) s[2]).performClick();
                expected[(int) s[3]][1] = (String) s[4];
            }
            Intent result = convert(main, ui, sent);
            for (int i = 0; table != null && i < table.length; i++) {
                assertEquals(format, expected[i][1], result.getStringExtra("[" + i + "_1]"));
            }
            // deepToString compares contents, since array equals compares only identity.
            assertEquals(format, Arrays.deepToString(expected), Arrays.deepToString(app().getImg().getSettings(format)));
            if (format.equals("JPG")) {
                continue; // its two thumbnail rows share one preference key
            }
            // stored and readBack are compared at the end, so a mismatch shows every format at
            // once.
            stored.append(format).append(Arrays.deepToString(expected)).append('\n');
            readBack.append(format).append(Arrays.deepToString(new ImageConverter(app()).getSettings(format))).append('\n');
        }

        // With no earlier resize, the screen is sent width "0" and keep-proportion on.
        main.ViewResize(null);
        IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("0", sent.intent.getStringExtra("Width"));
        assertTrue(sent.intent.getBooleanExtra("Proportion", false));
        Activity rz = Robolectric.buildActivity(resize.class, sent.intent).setup().get();
        ((EditText) rz.findViewById(R.id.resizeWidth)).setText("640");
        ((EditText) rz.findViewById(R.id.resizeHeight)).setText("480");
        ((EditText) rz.findViewById(R.id.resizeDPI)).setText("96");
        ((CheckBox) rz.findViewById(R.id.checkBox_proportion)).setChecked(false);
        // Returns 640x480 at 96 dpi with proportion off, which must be stored both in the app and
        // in preferences that a new ImageConverter reads.
        convert(main, rz, sent);
        String resize = "[[width, 640], [height, 480], [dpi, 96], [keep_prop, off]]";
        assertEquals(resize, Arrays.deepToString(app().getImg().Resize()));
        assertEquals(resize, Arrays.deepToString(new ImageConverter(app()).Resize()));

        // GIF's rows followed by the resize rows form the single settings table the upload takes.
        String[][] settings = Stream.concat(Arrays.stream(app().getImg().getSettings("GIF")),
                Arrays.stream(app().getImg().Resize())).toArray(String[][]::new);
        Map<String, String> fields = upload("GIF", settings);
        // colors, quant and dither are GIF's stored values, interlace is "off" from the box ticked
        // earlier, and the last four come from the resize screen.
        assertEquals("{output_format=GIF, colors=255, quant=8, dither=on, interlace=off, width=640, height=480, dpi=96, keep_prop=off}",
                fields(fields, "output_format", "colors", "quant", "dither", "interlace", "width", "height", "dpi", "keep_prop"));

        // A cleared field is stored as "0", which the resize screen shows after a restart.
        main.ViewResize(null);
        sent = shadowOf(main).getNextStartedActivityForResult();
        rz = Robolectric.buildActivity(resize.class, sent.intent).setup().get();
        ((EditText) rz.findViewById(R.id.resizeWidth)).setText("");
        convert(main, rz, sent);
        // The empty width reads back as "0".
        assertEquals("0", new ImageConverter(app()).getResizeWidth());

        assertEquals("settings read back by a new ImageConverter", stored.toString(), readBack.toString());
    }

    @Test
    public void icoColourDepthChosenOnItsScreenIsUploaded() throws Exception {
        MainActivity main = launch();
        StringBuilder sent = new StringBuilder();
        // Each pass opens the ICO screen afresh, picks one colour-depth radio button, returns it
        // and uploads, so the bpp field must follow the button chosen.
        for (int radio : new int[]{R.id.colorICO8, R.id.colorICO32}) {
            IntentForResult request = openSettings(main, "ICO");
            Activity ui = Robolectric.buildActivity(ico.class, request.intent).setup().get();
            ui.findViewById(radio).performClick();
            convert(main, ui, request);
            sent.append(radio == R.id.colorICO8 ? "8-bit: bpp=" : " 32-bit: bpp=")
                    .append(upload("ICO", app().getImg().getSettings("ICO")).get("bpp"));
        }
        assertEquals("8-bit: bpp=8 32-bit: bpp=32", sent.toString());
    }

    private static IntentForResult openSettings(MainActivity main, String format) {
        // The output format is set first because ConfigImage opens the screen and table for the
        // current format.
        app().setOutput_format(format);
        main.ConfigImage();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Clicks the screen's convert button and hands what it returned to MainActivity. */
    private static Intent convert(MainActivity main, Activity ui, IntentForResult request) {
        // The ICO screen has its own convert button id.
        ui.findViewById(ui instanceof ico ? R.id.convertICO : R.id.convert).performClick();
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        Intent result = shadowOf(ui).getResultIntent();
        // Delivers the result to MainActivity with the request intent, as when a started screen
        // finishes.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        return result;
    }

    private static Map<String, String> upload(String format, String[][] settings) throws Exception {
        ConversionServer server = server();
        // The count taken before lets the new upload be read at index before; exactly one upload
        // must be added.
        int before = server.uploads().size();
        Model.context = app();
        Model model = new Model(book("picture.png", "not really a picture"));
        model.setOutput_format(format);
        model.setEbookAuthor("");
        model.setEbookTitle("");
        model.setEbookTarget("");
        // The converter gets a ConvertIntentService instance that has gone through create.
        OnlineConverter converter = new OnlineConverter(app().getSdestDir(), ConverterApp.getUrl_php());
        converter.setService(Robolectric.buildService(ConvertIntentService.class).create().get());
        converter.uploadFile2(model, settings);
        assertEquals(before + 1, server.uploads().size());
        return server.uploads().get(before);
    }

    private static String fields(Map<String, String> fields, String... names) {
        // Joins the fields in the order given, as "{a=x, b=y}", so map order does not matter; a
        // missing field shows as "=null".
        return Stream.of(names).map(n -> n + "=" + fields.get(n)).collect(Collectors.joining(", ", "{", "}"));
    }

    private static String[][] copy(String[][] table) {
        // Clones each row, so the copy shares no inner arrays with the table.
        return table == null ? null : Arrays.stream(table).map(String[]::clone).toArray(String[][]::new);
    }
}
