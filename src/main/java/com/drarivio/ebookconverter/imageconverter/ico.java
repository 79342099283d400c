/*
 * Edits ICO output settings in column 1 of f.arr_config: row 0 is the color depth, "32" or "8",
 * chosen by radio buttons, and rows 1 to 6 are "1"/"0" flags for the icon sizes 16, 32, 48, 64,
 * 128 and 256. onCreate calls LoadSets with the intent extras, then sets the controls from those
 * rows. Save writes them back in the same row order and returns them through SaveSets under "ICO"
 * with RESULT_OK.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarivio.ebookconverter.R;

public class ico extends Activity {
	formats f = null;
    Button convertICO;
    Button backICO;
    /**
     * Reused for each size checkbox in turn, so it holds whichever box was looked up last.
     */
    public CheckBox box;
    
    public void Save()
    {
    	// Row order must match onCreate: position starts at 0 for the depth and advances once per
    	// size box, from 16 up to 256.
    	int position = 0;
    	RadioGroup colorDepthGroup = findViewById(R.id.radioColorDepth);
    	RadioButton selected_radio = findViewById(colorDepthGroup.getCheckedRadioButtonId());
    	// The depth comes from the checked button's text. A label containing "32" stores "32";
    	// every other label stores "8".
    	if (selected_radio.getText().toString().contains("32"))
    		f.arr_config[position][1] = "32";
    	else
    		f.arr_config[position][1] = "8";
    	position++;
    	box = findViewById(R.id.sizeICO16);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	position++;
    	box = findViewById(R.id.sizeICO32);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	position++;
    	box = findViewById(R.id.sizeICO48);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	position++;
    	box = findViewById(R.id.sizeICO64);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	position++;
    	box = findViewById(R.id.sizeICO128);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	position++;
    	box = findViewById(R.id.sizeICO256);
    	if (box.isChecked())
    		f.arr_config[position][1] = "1";
    	else
    		f.arr_config[position][1] = "0";
    	// SaveSets fills the return intent, and setResult must run before finish for the caller to
    	// receive it.
    	Intent returnIntent = new Intent();
    	f.SaveSets(returnIntent, "ICO");
		setResult(Activity.RESULT_OK, returnIntent);     
		finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.ico);
             Bundle extras = getIntent().getExtras();
         	 f = new formats();
             f.LoadSets(extras);
             
             convertICO = findViewById(R.id.convertICO);
 		     backICO = findViewById(R.id.backICO);
 		    
 		     // Any value other than "32", including an unexpected one, checks the 8-bit button.
 		     if (f.arr_config[0][1].equals("32"))
 		    	 ((RadioButton)findViewById(R.id.colorICO32)).setChecked(true);
 		     else
 		     	 ((RadioButton)findViewById(R.id.colorICO8)).setChecked(true);
 		     // Boxes are only checked here, never unchecked, so a row holding "0" leaves the box
 		     // as the layout defines it.
 		     if (f.arr_config[1][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO16);
 		    	box.setChecked(true);
 		     }
 		     if (f.arr_config[2][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO32);
 		    	box.setChecked(true);
 		     }
 		     if (f.arr_config[3][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO48);
 		    	box.setChecked(true);
 		     }
 		     if (f.arr_config[4][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO64);
 		    	box.setChecked(true);
 		     }
 		     if (f.arr_config[5][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO128);
 		    	box.setChecked(true);
 		     }
 		     if (f.arr_config[6][1].equals("1"))
 		     {
 		    	box = findViewById(R.id.sizeICO256);
 		    	box.setChecked(true);
 		     }
 		     // Back finishes without setResult, so the caller gets RESULT_CANCELED and no
 		     // settings.
 		     backICO.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {                        
                        finish(); 
                 }
 		    });
 		
 		    convertICO.setOnClickListener(new View.OnClickListener() {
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
