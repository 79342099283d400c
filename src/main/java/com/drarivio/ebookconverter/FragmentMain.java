/*
 * Builds the conversion settings screen: it inflates the layout, hands many of its views to
 * ConverterApp so shared code can show or hide them, and fills a format spinner whose choices
 * depend on the static converter type. For "ebook", "vector" and "image" the spinner lists output
 * formats and the chosen label is written back with setOutput_format, and "ebook" also gets a
 * target-device spinner feeding setTarget_format. Other types fix the output format with no
 * spinner. The convert button is set from whether ConverterApp holds any input URI in
 * onCreateView, onStart and onResume, and enableConvert lets other code set it directly.
 */
package com.drarivio.ebookconverter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

public class FragmentMain extends Fragment {
    /**
     * Labels currently in the output-format spinner; the spinner listener reads it by position, so
     * it must be the same array that was given to the adapter.
     */
    private String[] array_spinner;
    /**
     * Device profile names for the ebook target spinner; its listener reads the selected label by
     * position.
     */
    private String[] target_spinner;
    private ConverterApp app;
    private BroadcastReceiver broadCastNewMessage;

    private Button configureImage;
    private Button resizeButton;
    private CheckBox en_pagerange;
    private Button convert;
    private View rootView;

    public FragmentMain newInstance(){
        return this;
    }

    public Button getResizeButton() {
        return resizeButton;
    }

    /**
     * GONE removes the layout without reserving space, unlike INVISIBLE; rootView must already be
     * inflated.
     */
    private void ShowConvertTo(boolean en){
        LinearLayout linear = rootView.findViewById(R.id.LayoutConvertTo);
        if (en) {
            linear.setVisibility(View.VISIBLE);
        }
        else {
            linear.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app==null) {
            if (this.getActivity()!=null) app = (ConverterApp)this.getActivity().getApplicationContext();
        }
        broadCastNewMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (app!=null) {
                    ShowAdsButton();
                }
            }
        };
        // Registration here is not limited by API level, and onDestroy unregisters under the same
        // activity check, so the two stay paired.
        if (this.getActivity() != null) {
            ReceiverRegistrar.registerReceiver(this.getActivity(), broadCastNewMessage, new IntentFilter("fragmentmain"), Context.RECEIVER_NOT_EXPORTED);
        }
    }
    public void ShowAdsButton(){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getActivity() != null) this.getActivity().unregisterReceiver(broadCastNewMessage);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The app reference is overwritten whenever an activity is attached, replacing any value
        // given through setApp.
        if (this.getActivity()!=null)
            app = (ConverterApp)this.getActivity().getApplicationContext();

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        configureImage = rootView.findViewById(R.id.configureImage);
        resizeButton = rootView.findViewById(R.id.configureResize);

        en_pagerange = rootView.findViewById(R.id.CheckPageRange);
        // The page-range text field is only ever enabled here, when the checkbox is already
        // checked at inflation; nothing in this method disables it.
        if(en_pagerange.isChecked())
            rootView.findViewById(R.id.TextPageRange).setEnabled(true);

        convert = rootView.findViewById(R.id.convert);
        // Reads app.getListUries without a null check, so app and its URI list must be available
        // by this point.
        if (!app.getListUries().isEmpty())
            convert.setEnabled(true);
        else
            convert.setEnabled(false);

        final Spinner spinner = rootView.findViewById(R.id.spinner_format);
        // These setters give ConverterApp references to this layout's views; each onCreateView
        // call replaces them, so after each inflation ConverterApp points at the newest views.
        app.setConfigureImage(rootView.findViewById(R.id.configureImage));
        app.setResizeButton(rootView.findViewById(R.id.configureResize));
        app.setEn_resize(rootView.findViewById(R.id.en_rz));
        app.setEn_pagerange(rootView.findViewById(R.id.CheckPageRange));
        app.setTextPageRange(rootView.findViewById(R.id.TextPageRange));
        app.setLayoutPageRange(rootView.findViewById(R.id.LayoutPageRange));
        app.setLayoutResize(rootView.findViewById(R.id.LayoutResize));
        app.setLayoutEbookAuthor(rootView.findViewById(R.id.LayoutEbookAuthor));
        app.setLayoutEbookTitle(rootView.findViewById(R.id.LayoutEbookTitle));
        app.setLayoutEbookTarget(rootView.findViewById(R.id.LayoutEbookTarget));
        app.setLayoutCover(rootView.findViewById(R.id.LayoutCover));
        app.setTextEbookAuthor(rootView.findViewById(R.id.TextEbookAuthor));
        app.setTextEbookTitle(rootView.findViewById(R.id.TextEbookTitle));
        app.setEbookEnCover(rootView.findViewById(R.id.en_cover));
        spinner.setVisibility(View.VISIBLE);

        // The converter type is a static value on ConverterApp; each branch picks the spinner
        // contents, whether ViewImageUI shows image options, and whether the convert-to layout is
        // visible.
        if((ConverterApp.getType_converter()!=null) && (ConverterApp.getType_converter().equals("ebook"))) {
            rootView.findViewById(R.id.settings).setVisibility(View.VISIBLE);
            final Spinner targetSpinner = rootView.findViewById(R.id.target_format);
            target_spinner = new String[]{"default","Apple iPad", "Apple iPad 3", "Cybook 3", "Cybook Opus",
                    "Ectaco jetBook","Galaxy", "Generic e-ink", "Generic HD e-ink", "Generic large e-ink",
                    "Hanlin V3", "Hanlin V5", "iLiad", "IrexDR800", "IrexDR1000", "jetBook", "Kobo",
                    "Mobipocket", "MS Reader", "Nook", "Nook Color", "Nook HD Plus", "Pocketbook 900",
                    "Pocketbook Pro 912", "Sony", "Sony 300", "Sony 900",  "Sony Landscape", "Sony T3",
                    "Tablet"};
            final ArrayAdapter<String> target_adapter = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_spinner_item, target_spinner);
            targetSpinner.setAdapter(target_adapter);
            // An empty or missing stored target is skipped; a stored label not in target_spinner
            // makes getPosition return -1, so the spinner stays on its first item, "default".
            if(app.getTarget_format()!=null && app.getTarget_format().length()>0) {
                int spinnerPosition = target_adapter.getPosition(app.getTarget_format());
                if(spinnerPosition >= 0)
                    targetSpinner.setSelection(spinnerPosition);

            }
            targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(final AdapterView<?> parentView,
                                           final View selectedItemView, final int position, final long id) {
                    // Stores the label rather than the index, so the saved value can be matched
                    // with getPosition on the next inflation.
                    app.setTarget_format(target_spinner[position]);
                }

                public void onNothingSelected(final AdapterView<?> parentView) {

                }
            });
            // Labels are upper case and getPosition compares with equals, so a stored "mobi" would
            // not reselect "MOBI".
            array_spinner = new String[]{"MOBI", "PDF",  "EPUB", "FB2", "DOCX", "AZW3", "TXT", "LRF",
                    "SNB", "RB", "PDB", "OEB", "LIT"};

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_spinner_item, array_spinner);
            spinner.setAdapter(adapter);
            if(app.getOutput_format()!=null) {
                int spinnerPosition = adapter.getPosition(app.getOutput_format());
                if(spinnerPosition >= 0)
                    spinner.setSelection(spinnerPosition);
            }
            app.ViewImageUI(true);
            ShowConvertTo(true);

        } else if((ConverterApp.getType_converter()!=null) && (ConverterApp.getType_converter().equals("vector"))) {
            array_spinner = new String[]{"AI", "SVG", "CGM", "WMF", "SK", "SK1", "PDF", "PS", "PLT"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(),
                  android.R.layout.simple_spinner_item, array_spinner);
            spinner.setAdapter(adapter);
            if(app.getOutput_format()!=null) {
                int spinnerPosition = adapter.getPosition(app.getOutput_format());
                if(spinnerPosition >= 0)
                    spinner.setSelection(spinnerPosition);
            }
            app.ViewImageUI(true);
            ShowConvertTo(true);
        } else if((ConverterApp.getType_converter()!=null) && (ConverterApp.getType_converter().equals("image"))) {
            // Image formats come from the object returned by app.getImg(), so this list is not one
            // of the fixed arrays used for the other types.
            array_spinner = app.getImg().getFormats();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_spinner_item, array_spinner);
            spinner.setAdapter(adapter);
            if(app.getOutput_format()!=null) {
                int spinnerPosition = adapter.getPosition(app.getOutput_format());
                if(spinnerPosition >= 0)
                    spinner.setSelection(spinnerPosition);
            }
            app.ViewImageUI(false);
            ShowConvertTo(true);
        } else {
            // Only reached for a null type or one other than ebook, vector and image; a null type
            // leaves the output format unchanged, "doc", "txt" and "rtf" map to themselves in
            // lower case, and anything else selects "pdf".
            if(ConverterApp.getType_converter()!=null)
                switch (ConverterApp.getType_converter()) {
                    case "doc":
                        app.setOutput_format("doc");
                        break;
                    case "txt":
                        app.setOutput_format("txt");
                        break;
                    case "rtf":
                        app.setOutput_format("rtf");
                        break;
                    default:
                        app.setOutput_format("pdf");
                }
            app.ViewImageUI(true);
            // In this path the spinner gets no adapter and is hidden, so array_spinner is not read
            // and the format fixed above stays in place.
            spinner.setVisibility(View.GONE);
            TextView textView = rootView.findViewById(R.id.textView1);
            textView.setVisibility(View.GONE);
            ShowConvertTo(false);

        }

        // Writes the label at the selected position back to the app; for example position 2 in the
        // ebook list stores "EPUB", and in the vector list stores "CGM".
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(final AdapterView<?> parentView,
                                       final View selectedItemView, final int position, final long id) {
                app.setOutput_format(array_spinner[position]);
            }

            public void onNothingSelected(final AdapterView<?> parentView) {

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on resume so the button follows URIs added or removed while the fragment
        // was paused.
        convert.setEnabled(!app.getListUries().isEmpty());
        if(rootView!=null && app!=null)
            ShowAdsButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!app.getListUries().isEmpty())
            convert.setEnabled(true);
        else
            convert.setEnabled(false);
    }

    /**
     * Null-checked because it can be called before onCreateView has found the button.
     */
    public void enableConvert(boolean b){
        if(convert!=null)
            convert.setEnabled(b);
    }

    public void setApp(ConverterApp app) {
        this.app = app;
    }

}
