/*
 * Lets the user edit resize width, height, DPI and a proportion flag, prefilled from the launching
 * intent's extras under the keys Width, Heigth, DPI and Proportion. Save copies the edited text
 * and checkbox state back into an intent under the same keys and returns it with RESULT_OK; cancel
 * simply finishes.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarivio.ebookconverter.R;

public class resize extends Activity {
	/**
	 * These hold the values between reading extras and filling the views, and again between
	 * reading the views and building the result.
	 */
	private String resizeWidth;
	private String resizeHeigth;
	private String resizeDPI;
	private boolean resizeProportion;
	Button save;
	Button cancel;

	EditText width;
	EditText heigth;
	EditText dpi;
	CheckBox proportion;

	public void Save() {
		this.resizeWidth = this.width.getText().toString();
		this.resizeHeigth = this.heigth.getText().toString();
		this.resizeDPI = this.dpi.getText().toString();
		this.resizeProportion = this.proportion.isChecked();

		Intent data = new Intent();
		data.putExtra("Width", this.resizeWidth);
		data.putExtra("Heigth", this.resizeHeigth);
		data.putExtra("DPI", this.resizeDPI);
		// Using the same key spellings as onCreate keeps a round trip through this screen
		// consistent.
		data.putExtra("Proportion", this.resizeProportion);
		// The fields are passed on as entered, without any numeric check.
		this.setResult(RESULT_OK, data);
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Get Intent parameters
		 */
		Bundle extras = this.getIntent().getExtras();

		// Without extras the four fields keep their defaults of null and false before being put
		// into the views.
		if (extras != null) {
			this.resizeWidth = extras.get("Width").toString();
			this.resizeHeigth = extras.get("Heigth").toString();
			this.resizeDPI = extras.get("DPI").toString();
			this.resizeProportion = extras.getBoolean("Proportion");
		}
		setContentView(R.layout.resize);

		this.save = this.findViewById(R.id.convert);
		this.cancel = this.findViewById(R.id.back);

		this.width = this.findViewById(R.id.resizeWidth);
		this.heigth = this.findViewById(R.id.resizeHeight);
		this.dpi = this.findViewById(R.id.resizeDPI);
		this.proportion = this.findViewById(R.id.checkBox_proportion);

		// The views are filled only after setContentView and the lookups, because findViewById
		// needs the inflated layout.
		this.width.setText(this.resizeWidth);
		this.heigth.setText(this.resizeHeigth);
		this.dpi.setText(this.resizeDPI);
		this.proportion.setChecked(this.resizeProportion);

		this.cancel.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				resize.this.finish();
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
