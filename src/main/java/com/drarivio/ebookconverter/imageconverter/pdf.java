/*
 * Edits PDF output settings in column 1 of f.arr_config: row 0 is a bit depth, row 1 a compression
 * code, row 2 a multipage mode and row 3 a PDF/A flag, "yes" or "no". Each Create method builds
 * parallel label and code arrays and selects the index whose code equals the saved row, falling
 * back to index 0 when none does. Save maps each spinner position back through its code array. It
 * returns the settings through SaveSets under "PDF" with RESULT_OK, and cancel finishes without a
 * result.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivio.ebookconverter.R;

public class pdf extends Activity {
	formats f = null;
	public String []array_bpp;
	public String []array_compression;
    public String []cmd_bpp;
    public String []cmd_compression;
    public String []array_multipage;
    public String []cmd_multipage;
	Button save, cancel;
    TextView textQuality;
    CheckBox pdfa;
    
    public void CreateBPP()
    {
    	// mode stays 0 unless the saved code matches, so a saved "16" selects "24 (True color,
    	// YCbCrK)".
    	int mode = 0;
    	array_bpp = new String[4];
    	cmd_bpp = new String[4];
    	array_bpp[0] = "24 (True color, YCbCrK)";
    	cmd_bpp[0] = "24";
    	if (f.arr_config[0][1].equals("24"))
    		mode = 0;
    	array_bpp[1] = "8 (Indexed)";
    	cmd_bpp[1] = "8";
    	if (f.arr_config[0][1].equals("8"))
    		mode = 1;
    	array_bpp[2] = "4 (Indexed)";
    	cmd_bpp[2] = "4";
    	if (f.arr_config[0][1].equals("4"))
    		mode = 2;
    	array_bpp[3] = "1 (Mono)";
    	cmd_bpp[3] = "1";
    	if (f.arr_config[0][1].equals("1"))
    		mode = 3;

        final Spinner spinnermode = findViewById(R.id.spinner_bpp);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_bpp);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(mode);
    }
    
    public void CreateCompression()
    {
    	int mode = 0;
    	array_compression = new String[3];
    	cmd_compression = new String[3];
    	array_compression[0] = "LZW";
    	cmd_compression[0] = "LZW";
    	if (f.arr_config[1][1].equals("LZW"))
    		mode = 0;
    	// Here the label and the stored code differ ("Flat" and "FLAT"), so matching always uses
    	// cmd_compression, never the label.
    	array_compression[1] = "Flat";
    	cmd_compression[1] = "FLAT";
    	if (f.arr_config[1][1].equals("FLAT"))
    		mode = 1;
    	array_compression[2] = "Fax";
    	// Shown as "Fax" but saved as "CCITT_Fax".
    	cmd_compression[2] = "CCITT_Fax";
    	if (f.arr_config[1][1].equals("CCITT_Fax"))
    		mode = 2;

        final Spinner spinnermode = findViewById(R.id.spinner_compression);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_compression);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(mode);
    }
    
    public void CreateMultipage()
    {
    	int mode = 0;
    	array_multipage = new String[2];
    	cmd_multipage = new String[2];
    	// Labels come from string resources while the codes stay fixed, so the saved value does
    	// not depend on the shown text.
    	array_multipage[0] = getString(R.string.save_as_separate_pages);
    	cmd_multipage[0] = "separate_pages";
    	if (f.arr_config[2][1].equals("separate_pages"))
    		mode = 0;
    	array_multipage[1] = getString(R.string.save_file_as_is_);
    	cmd_multipage[1] = "as_is";
    	if (f.arr_config[2][1].equals("as_is"))
    		mode = 1;

        final Spinner spinnermode = findViewById(R.id.spinner_multipage);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_multipage);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(mode);
    }
    
    public void Save()
    {
    	// Positions index the code arrays built in onCreate, so the Create methods must have run
    	// first, and label order and code order must stay in step.
    	int mode = 0;
    	Spinner spinnermode = findViewById(R.id.spinner_bpp);
    	mode = spinnermode.getSelectedItemPosition();
    	f.arr_config[0][1] = cmd_bpp[mode];
    	spinnermode = findViewById(R.id.spinner_compression);
    	mode = spinnermode.getSelectedItemPosition();
    	f.arr_config[1][1] = cmd_compression[mode];
    	spinnermode = findViewById(R.id.spinner_multipage);
    	mode = spinnermode.getSelectedItemPosition();
    	f.arr_config[2][1] = cmd_multipage[mode];
    	// An unchecked box stores "no"; onCreate checks the box only for "yes".
    	if (pdfa.isChecked())
    		f.arr_config[3][1] = "yes";
    	else
    		f.arr_config[3][1] = "no";
    	Intent returnIntent = new Intent();
    	f.SaveSets(returnIntent, "PDF");
		setResult(Activity.RESULT_OK, returnIntent);     
		finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		f = new formats();
		f.LoadSets(extras);
		setContentView(R.layout.pdf);
	    save = findViewById(R.id.convert);
	    cancel = findViewById(R.id.back);
	    CreateBPP();
	    CreateCompression();
	    CreateMultipage();
	    pdfa = findViewById(R.id.checkBox_PDFA);
	    if (f.arr_config[3][1].equals("yes"))
	    	pdfa.setChecked(true);
	    else
	    	pdfa.setChecked(false);
		// Cancel finishes without setResult, so the caller gets RESULT_CANCELED.
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {                        
				finish(); 
            }
        });
		save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                        
            	Save();
            }
        });
	}

	@Override
    public void onStart() {
           super.onStart();
    }

   @Override
   public void onStop() {
           super.onStop();
   }
}
