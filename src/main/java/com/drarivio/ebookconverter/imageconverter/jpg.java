/*
 * Edits JPEG output settings in column 1 of f.arr_config: row 0 is a bit-depth code, row 1 a
 * quality from 25 to 100, and row 2 the compression name. The compression spinner's selection
 * listener stores the chosen index in mode and calls CreateBPP, which rebuilds the bit-depth list
 * for that mode; onCreate never calls CreateBPP directly. Each spinner shows labels from one
 * array, while Save stores the code at the same index from a parallel cmd array. It then finishes
 * with RESULT_OK after SaveSets under "JPG".
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivio.ebookconverter.R;

public class jpg extends Activity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Labels and codes are parallel: array_bpp[i] is shown and cmd_bpp[i] is saved. Both are
	 * replaced each time CreateBPP runs.
	 */
	public String []array_bpp;
	public String []array_comp;
    public String []cmd_bpp;
    public String []cmd_comp;
	Button save, cancel;
    /**
     * Progress runs from 0 to 75 and is stored and shown as progress plus 25.
     */
    SeekBar quality;
    /**
     * Index of the chosen compression (0 baseline, 1 progressive, 2 lossless, 3 sequential).
     */
    int mode = 0;
    TextView textQuality;
    formats f = null;
    
    public void CreateBPP()
    {
    	// Builds the list for the current mode. Lossless gets 8 entries with default index 4,
    	// progressive and sequential get 9 with default 3, and baseline gets 3 with default 2.
    	int position = 0;
    	int count = 0;
    	// default selection for the chosen compression, replaced by the saved value if listed
    	int selected = 0;
    	// The lossless list fills fixed indices, so position is set to 8 by hand to give the entry
    	// count used below.
    	if (this.mode == 2)
    	{
    		array_bpp = new String[8];
        	cmd_bpp = new String[8];
        	array_bpp[0] = "64 (True color, RGBA)";
        	cmd_bpp[0] = "64";
        	array_bpp[1] = "32 (True color, RGBA)";
        	cmd_bpp[1] = "32";
        	array_bpp[2] = "48 (True color, RGB)";
        	cmd_bpp[2] = "48";
        	array_bpp[3] = "36 (True color, RGB)";
        	cmd_bpp[3] = "36";
    		array_bpp[4] = "24 (True color, RGB)";
        	cmd_bpp[4] = "24";
        	array_bpp[5] = "16 (Grayscale)";
        	cmd_bpp[5] = "16";
        	array_bpp[6] = "12 (Grayscale)";
        	cmd_bpp[6] = "12";
        	array_bpp[7] = "8 (Grayscale)";
        	cmd_bpp[7] = "8";
        	position = 8;
        	selected = 4;
    	}
    	// position and count advance together, keeping each label and its code at the
    	// same index. Codes must stay unique, since the lookup below takes the first match; the
    	// suffixes keep the CMYK and RGB entries apart.
    	if (this.mode == 1 || this.mode == 3)
    	{
    		array_bpp = new String[9];
        	cmd_bpp = new String[9];
    		array_bpp[position] = "48 (True color, YCbCrK)";
        	cmd_bpp[count] = "48";
        	position++;
        	count++;
        	array_bpp[position] = "32 (True color, YCbCrK)";
        	cmd_bpp[count] = "32";
        	position++;
        	count++;
        	array_bpp[position] = "36 (True color, YCbCr)";
        	cmd_bpp[count] = "36";
        	position++;
        	count++;
        	array_bpp[position] = "24 (True color, YCbCr)";
        	cmd_bpp[count] = "24";
        	position++;
        	count++;
    		array_bpp[position] = "32 (True color, CMYK)";
        	cmd_bpp[count] = "32CMYK";
        	position++;
        	count++;
        	array_bpp[position] = "36 (True color, RGB)";
        	cmd_bpp[count] = "36RGB";
        	position++;
        	count++;
    		array_bpp[position] = "24 (True color, RGB)";
        	cmd_bpp[count] = "24RGB";
        	position++;
        	count++;
        	array_bpp[position] = "12 (Grayscale)";
        	cmd_bpp[count] = "12";
        	position++;
        	count++;
        	array_bpp[position] = "8 (Grayscale)";
        	cmd_bpp[count] = "8";
        	position++;
        	count++;
        	selected = 3;
    	}
    	if (this.mode == 0)
    	{
    		array_bpp = new String[3];
        	cmd_bpp = new String[3];
    		array_bpp[position] = "32 (True color, YCbCrK)";
        	cmd_bpp[count] = "32";
        	position++;
        	count++;
        	array_bpp[position] = "24 (True color, YCbCr)";
        	cmd_bpp[count] = "24";
        	position++;
        	count++;
    		array_bpp[position] = "8 (Grayscale)";
        	cmd_bpp[count] = "8";
        	position++;
        	count++;
        	selected = 2;
    	}
    	// count now holds the entry count. If the saved code is not in the current list, the
    	// default above stays: "36RGB" selects 5 under progressive but falls back to 2 under
    	// baseline.
    	count = position;
    	position = 0;
    	while (position < count)
    	{
    		// Matches against the saved row 0, not the user's current pick; for example, a saved
    		// "24" under baseline selects index 1.
    		if (f.arr_config[0][1].equals(cmd_bpp[position]))
    		{
    			selected = position;
    			break;
    		}
    		position++;
    	}
		position = selected;
    		
        // A new adapter replaces the old list each time, so the spinner shows only the entries of
        // the current mode.
        final Spinner spinnermode = findViewById(R.id.spinner_bpp);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_bpp);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(position);
    }
    
    public void CreateCompression()
    {
    	int selected = 0;
    	int position = 0;
    	array_comp = new String[4];
    	cmd_comp = new String[4];
    	
    	array_comp[0] = "baseline";
    	cmd_comp[0] = "baseline";
    	array_comp[1] = "progressive";
    	cmd_comp[1] = "progressive";
    	array_comp[2] = "lossless";
    	cmd_comp[2] = "lossless";
    	array_comp[3] = "sequential";
    	cmd_comp[3] = "sequential";
    	
    	// There is no break, so the last matching name wins; since the names are unique it is the
    	// only match. An unknown name keeps index 0, baseline.
    	while (position < 4)
    	{
    		if (f.arr_config[2][1].equals(cmd_comp[position]))
    			selected = position;
    		position++;
    	}

    	position = selected;
        final Spinner spinnermode = findViewById(R.id.Spinner_compression);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_comp);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(position);
        // The listener is attached after setSelection. CreateBPP runs only when this spinner
        // reports a selection, so cmd_bpp exists only after that.
        spinnermode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        	public void onItemSelected(AdapterView parent, View view,
                    int position, long id) {                    
            	// Switching compression rebuilds the list from the saved code, so the user's
            	// unsaved bit-depth pick is dropped. With a saved "36RGB", moving from progressive
            	// to lossless selects the default index 4, because the lossless list has "36" but
            	// no "36RGB".
            	jpg.this.mode = position;
            	CreateBPP();
            }     

            public void onNothingSelected(AdapterView parent) {
            }
        });
    }
    
    public void Save()
    {
    	int position = 0;
    	Spinner spinnermode = findViewById(R.id.spinner_bpp);
    	position = spinnermode.getSelectedItemPosition();
    	// Reads cmd_bpp from the latest rebuild, so the position indexes the list currently shown.
    	f.arr_config[0][1] = cmd_bpp[position];
    	// Quality progress 0..75 becomes 25..100; for example, progress 65 stores "90".
    	f.arr_config[1][1] = String.valueOf(quality.getProgress() + 25);
	    spinnermode = findViewById(R.id.Spinner_compression);
	    position = spinnermode.getSelectedItemPosition();
	    f.arr_config[2][1] = cmd_comp[position];
	    Intent returnIntent = new Intent();
	    f.SaveSets(returnIntent, "JPG");
		setResult(Activity.RESULT_OK, returnIntent);     
		finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		f = new formats();
		f.LoadSets(extras);
		setContentView(R.layout.jpg);
	    save = findViewById(R.id.convert);
	    cancel = findViewById(R.id.back);
	    quality = findViewById(R.id.barQuality);
    	textQuality = findViewById(R.id.textQuality);
   		// A max of 75 with an offset of 25 covers 25 to 100. A saved "90" gives progress 65, and
   		// parseInt throws on non-numeric text.
   		quality.setMax(75);
   		quality.setProgress(Integer.parseInt(f.arr_config[1][1]) - 25);
   		// The listener is attached after setProgress, so the initial label is set directly from
   		// the saved value below.
   		quality.setOnSeekBarChangeListener(this);
		CreateCompression();
   		textQuality.setText(f.arr_config[1][1]);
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
	
	public void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		
		// Shows progress plus 25 with a percent sign, matching the value Save stores.
		String str = String.valueOf(seekBar.getProgress() + 25);
		textQuality.setText(str + "%");
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		String str = String.valueOf(seekBar.getProgress() + 25);
		textQuality.setText(str + "%");
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		String str = String.valueOf(seekBar.getProgress() + 25);
		textQuality.setText(str + "%");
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
