/*
 * Shows a PNG options screen with spinners for bit depth, compression level and quantization, plus
 * dithering and alpha checkboxes, all prefilled from rows 0 to 4 of a formats object loaded from
 * the launching intent's extras. Each Create method builds one control and selects the entry
 * matching its stored value, so settings must be loaded and the layout set before they run. Save
 * reads the controls back into the same rows, writes them into a result intent under "PNG" and
 * finishes; cancel finishes without a result.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivio.ebookconverter.R;

public class png extends Activity {
	/**
	 * Display labels and stored values share indexes, so a spinner position maps straight to a
	 * config value in Save.
	 */
	public String[] array_compression;
	public String[] cmd_compression;
	public String[] array_bpp;
	public String[] cmd_bpp;

	public String[] array_quant;

		Button save;
	Button cancel;

	public String[] array_multipage;
	public String[] cmd_multipage;

	/**
	 * Holds the configuration rows read in onCreate and written back in Save; null until onCreate
	 * assigns it.
	 */
	formats settings = null;
	TextView textQuality;

	public void CreateCompression() {
		array_compression = new String[10];
		cmd_compression = new String[10];

		int selected = 0;

		int i = 0, j = 0;
		// Labels and values are both the digits 0 to 9, so a stored "6" selects position 6; a
		// value that matches none leaves position 0.
		for (int a = 0; a < 10; a++) {
			array_compression[j++] = Integer.toString(a);
			cmd_compression[i++] = Integer.toString(a);
			if (settings.arr_config[1][1].equals(cmd_compression[j - 1]))
				selected = j - 1;
		}

		Spinner spinner = findViewById(R.id.spinner_compression);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, array_compression);
		spinner.setAdapter(adapter);
		spinner.setSelection(selected);
	}

	public void CreateBPP() {

		array_bpp = new String[7];
		cmd_bpp = new String[7];

		int selected = 0;

		array_bpp[0] = "64 (True color, RGBA)";
		cmd_bpp[0] = "64";
		// Each check sets selected only when row 0 holds that exact depth, so an unrecognized
		// value leaves the first entry, 64, selected.
		if (settings.arr_config[0][1].equals("64"))
			selected = 0;
		array_bpp[1] = "48 (True color, RGB)";
		cmd_bpp[1] = "48";
		if (settings.arr_config[0][1].equals("48"))
			selected = 1;
		array_bpp[2] = "32 (True color, RGBA, transparent)";
		cmd_bpp[2] = "32";
		if (settings.arr_config[0][1].equals("32"))
			selected = 2;
		array_bpp[3] = "24 (True color, RGB)";
		cmd_bpp[3] = "24";
		if (settings.arr_config[0][1].equals("24"))
			selected = 3;
		array_bpp[4] = "8 (Indexed)";
		cmd_bpp[4] = "8";
		if (settings.arr_config[0][1].equals("8"))
			selected = 4;
		array_bpp[5] = "4 (Indexed)";
		cmd_bpp[5] = "4";
		if (settings.arr_config[0][1].equals("4"))
			selected = 5;
		array_bpp[6] = "1 (Mono)";
		cmd_bpp[6] = "1";
		if (settings.arr_config[0][1].equals("1"))
			selected = 6;

		Spinner spinner = findViewById(R.id.spinner_bpp);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, array_bpp);
		spinner.setAdapter(adapter);
		spinner.setSelection(selected);
		// Picking one of the last three depths (8, 4 or 1) enables the quantization spinner and
		// both checkboxes; any other depth disables all three.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				Spinner spinner = findViewById(R.id.spinner_quant);
				CheckBox checkBox = findViewById(R.id.checkBox_dithering);
				CheckBox alpha = findViewById(R.id.CheckBox_alpha);

				boolean indexed = false;

				if (array_bpp[pos] == "8 (Indexed)")
					indexed = true;
				if (array_bpp[pos] == "4 (Indexed)")
					indexed = true;
				if (array_bpp[pos] == "1 (Mono)")
					indexed = true;

				spinner.setEnabled(indexed);
				checkBox.setEnabled(indexed);
				alpha.setEnabled(indexed);

			}

			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});

	}

	public void CreateQuant() {

		array_quant = new String[9];

		array_quant[0] = "8";
		array_quant[1] = "7";
		array_quant[2] = "6";
		array_quant[3] = "5";
		array_quant[4] = "4";
		array_quant[5] = "3";
		array_quant[6] = "2";
		array_quant[7] = "1";
		array_quant[8] = "0";

		// The list runs downward from 8, so the index is 8 minus the stored value: a stored "3"
		// gives position 5, which shows "3".
		int position = 8 - Integer.parseInt(settings.arr_config[2][1]);

		Spinner spinner = findViewById(R.id.spinner_quant);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, array_quant);

		spinner.setAdapter(adapter);
		spinner.setSelection(position);
	}

	public void CreateDither() {
		CheckBox checkBox = findViewById(R.id.checkBox_dithering);

		// Only the exact string "yes" checks the box; anything else, including "no", leaves it
		// unchecked.
		if (settings.arr_config[3][1].equals("yes"))
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);
	}

	public void CreateAlpha() {
		CheckBox checkBox = findViewById(R.id.CheckBox_alpha);

		if (settings.arr_config[4][1].equals("yes"))
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);
	}

	public void Save() {
		int selected = 0;
		Spinner spinner = findViewById(R.id.spinner_bpp);
		selected = spinner.getSelectedItemPosition();
		// The position indexes cmd_bpp, not the label array, so the stored value is the bare depth
		// such as "24".
		settings.arr_config[0][1] = cmd_bpp[selected];

		spinner = findViewById(R.id.spinner_compression);
		selected = spinner.getSelectedItemPosition();
		settings.arr_config[1][1] = cmd_compression[selected];

		spinner = findViewById(R.id.spinner_quant);
		selected = spinner.getSelectedItemPosition();
		// Reverses the downward order used in CreateQuant: position 5 becomes 3.
		selected = 8 - selected;
		if (selected < 0)
			selected = 0;
		settings.arr_config[2][1] = Integer.toString(selected);

		CheckBox checkBox = findViewById(R.id.checkBox_dithering);
		boolean checked = checkBox.isChecked();
		if (checked)
			settings.arr_config[3][1] = "yes";
		else
			settings.arr_config[3][1] = "no";

		checkBox = findViewById(R.id.CheckBox_alpha);
		checked = checkBox.isChecked();
		if (checked)
			settings.arr_config[4][1] = "yes";
		else
			settings.arr_config[4][1] = "no";

		// Settings fill the result intent, which is returned with RESULT_OK before the screen
		// finishes.
		Intent intent = new Intent();
		settings.SaveSets(intent, "PNG");
		this.setResult(RESULT_OK, intent);

		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings must be loaded before the Create methods run, because each reads its row to
		// choose the initial selection.
		this.settings = new formats();

		Bundle extras = getIntent().getExtras();
		settings.LoadSets(extras);

		this.setContentView(R.layout.png);

		 this.save = this.findViewById(R.id.convert);
		 this.cancel = this.findViewById(R.id.back);

		CreateBPP();
		CreateCompression();
		CreateQuant();
		CreateDither();
		CreateAlpha();

		 this.cancel.setOnClickListener(new Button.OnClickListener() {
		
		 // Cancel finishes without calling setResult, so the caller gets RESULT_CANCELED and none
		 // of the edits.
		 public void onClick(View v) {
		 png.this.finish();
		 }
		 });
		
		 this.save.setOnClickListener(new Button.OnClickListener() {
		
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
