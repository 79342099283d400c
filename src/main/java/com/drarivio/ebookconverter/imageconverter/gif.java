/*
 * Lets the user edit GIF output settings kept in column 1 of f.arr_config: row 0 is a color count
 * on a seek bar, row 1 a quantization level in a spinner, and rows 2 and 3 are the dithering and
 * interlace flags as "on" or "off". onCreate calls LoadSets with the launching intent's extras
 * before any control reads arr_config, then fills each control from its row. Save reads the
 * controls back into the same rows, passes them to SaveSets under "GIF" and returns them with
 * RESULT_OK. The back button finishes without a result.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivio.ebookconverter.R;

public class gif extends Activity implements SeekBar.OnSeekBarChangeListener {

	public String []array_quant;
	public String []array_gif;
	public String []cmd_gif;
	Button save, cancel;
    SeekBar color;
    TextView textColor;
    formats f = null;
    
    public void CreateDither()
    {
    	CheckBox chkbox;
    	chkbox = findViewById(R.id.checkBox_dithering);
    	// The box is checked only when row 2 is exactly "on"; any other string, such as "off",
    	// unchecks it.
    	if (f.arr_config[2][1].equals("on"))
    		chkbox.setChecked(true);
    	else
    		chkbox.setChecked(false);
    }
    
    public void CreateInterlaced()
    {
    	CheckBox chkbox;
    	chkbox = findViewById(R.id.CheckBoxInterlaced);
    	if (f.arr_config[3][1].equals("on"))
    		chkbox.setChecked(true);
    	else
    		chkbox.setChecked(false);
    }
    
    public void CreateQuant()
    {
    	// Index i holds the label 8 - i, so a quantization value v sits at index 8 - v.
    	array_quant = new String[9];
    	array_quant[0] = "8";
    	array_quant[1] = "7";
    	array_quant[2] = "6";
    	array_quant[3] ="5";
    	array_quant[4] = "4";
    	array_quant[5] = "3";
    	array_quant[6] ="2";
    	array_quant[7] = "1";
    	array_quant[8] ="0";
        // Example: a saved "3" gives index 5, whose label is "3". parseInt throws on a non-numeric
        // value.
        int mode = 8 - Integer.parseInt(f.arr_config[1][1]);      
        final Spinner spinnermode = findViewById(R.id.spinner_quant);
        ArrayAdapter<String> adaptermode = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_quant);
        spinnermode.setAdapter(adaptermode);
        spinnermode.setSelection(mode);
    }
    
    public void Save()
    {
    	int position = 1;
    	int mode = 0;
    	Spinner spinner;
    	spinner = findViewById(R.id.spinner_quant);
    	// Reverses the label mapping, so position 5 becomes 3; a negative result is clamped to 0.
    	mode = 8 - spinner.getSelectedItemPosition();
    	if (mode < 0)
    		mode = 0;
    	f.arr_config[position][1] = Integer.toString(mode);
    	position = 0;
    	// Undoes the seek bar's offset of 2, so progress 0..253 stores 2..255.
    	f.arr_config[position][1] = String.valueOf(color.getProgress() + 2);
    	CheckBox chkbox;
    	position = 2;
    	chkbox = findViewById(R.id.checkBox_dithering);
    	if (chkbox.isChecked())
    		f.arr_config[position][1] = "on";
    	else
    		f.arr_config[position][1] = "off";
    	position++;
    	chkbox = findViewById(R.id.CheckBoxInterlaced);
    	if (chkbox.isChecked())
    		f.arr_config[position][1] = "on";
    	else
    		f.arr_config[position][1] = "off";
    	Intent returnIntent = new Intent();
    	// SaveSets fills the return intent. setResult must come before finish so the caller
    	// receives it.
    	f.SaveSets(returnIntent, "GIF");
		setResult(Activity.RESULT_OK, returnIntent);     
		finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gif);
		Bundle extras = getIntent().getExtras();
		f = new formats();
		f.LoadSets(extras);
		save = findViewById(R.id.convert);
		cancel = findViewById(R.id.back);
		color = findViewById(R.id.barColor);
    	textColor = findViewById(R.id.textColor);
   		// A max of 253 plus the offset of 2 gives a range of 2 to 255; a saved "16" becomes
   		// progress 14.
   		color.setMax(253);
   		color.setOnSeekBarChangeListener(this);
   		color.setProgress(Integer.parseInt(f.arr_config[0][1]) - 2);
    	textColor.setText(f.arr_config[0][1]);
		CreateQuant();
		CreateDither();
		CreateInterlaced();
		// Finishing without setResult gives the caller RESULT_CANCELED, so none of the edits made
		// here are returned.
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

		// Shows progress plus 2, the same value Save stores.
		String str = String.valueOf(seekBar.getProgress() + 2);
		textColor.setText(str);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		String str = String.valueOf(seekBar.getProgress() + 2);
		textColor.setText(str);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		String str = String.valueOf(seekBar.getProgress() + 2);
		textColor.setText(str);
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
