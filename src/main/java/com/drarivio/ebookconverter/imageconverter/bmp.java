/*
 * Activity that edits BMP output options. onCreate loads configuration rows from the launching
 * intent's extras into a formats object. The Create methods then fill three spinners and a
 * checkbox from rows 0 to 3 (bit depth code, row order, quantization level and dithering yes/no).
 * Save writes the selections back into the same rows, packs them into a result intent tagged "BMP"
 * and finishes. The Create methods and Save both depend on arr_config having at least four rows,
 * so the extras must supply them.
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

import com.drarivio.ebookconverter.ConverterApp;
import com.drarivio.ebookconverter.R;

public class bmp
  extends Activity
{
  ConverterApp app;
  Button cancel;
  
  public String[] array_bpp;
  public String[] array_rows;
  public String[] array_quant;
  Button save;
  formats settings = null;
  public String[] cmd_bpp;
  public String[] cmd_rows;
  
  /**
   * Each label in array_bpp is paired by index with its code in cmd_bpp. i ends at the index whose
   * code equals the stored value, or stays 0 when none matches. For example, a stored "16565"
   * selects position 5, the 5:6:5 entry.
   */
  public void CreateBPP()
  {
    array_bpp = new String[10];
    cmd_bpp = new String[10];
    array_bpp[0] = "32 (True color, RGBA)";
    cmd_bpp[0] = "320";
    int i = 0;
    if (settings.arr_config[0][1].equals("320")) {
      i = 0;
    }
    array_bpp[1] = "32 (True color, RGB)";
    cmd_bpp[1] = "32";
    if (settings.arr_config[0][1].equals("32")) {
      i = 1;
    }
    array_bpp[2] = "24 (True color)";
    cmd_bpp[2] = "24";
    if (settings.arr_config[0][1].equals("24")) {
      i = 2;
    }
    array_bpp[3] = "16 (5:5:5:1, RGBA Hi color)";
    cmd_bpp[3] = "160";
    if (settings.arr_config[0][1].equals("160")) {
      i = 3;
    }
    array_bpp[4] = "16 (5:5:5:1, RGB Hi color)";
    cmd_bpp[4] = "16";
    if (settings.arr_config[0][1].equals("16")) {
      i = 4;
    }
    array_bpp[5] = "16 (5:6:5, RGB Hi color)";
    cmd_bpp[5] = "16565";
    if (settings.arr_config[0][1].equals("16565")) {
      i = 5;
    }
    array_bpp[6] = "8 (Indexed)";
    cmd_bpp[6] = "8";
    if (settings.arr_config[0][1].equals("8")) {
      i = 6;
    }
    array_bpp[7] = "4 (Indexed)";
    cmd_bpp[7] = "4";
    if (settings.arr_config[0][1].equals("4")) {
      i = 7;
    }
    array_bpp[8] = "1 (Indexed)";
    cmd_bpp[8] = "1i";
    if (settings.arr_config[0][1].equals("1i")) {
      i = 8;
    }
    array_bpp[9] = "1 (Mono)";
    cmd_bpp[9] = "1";
    if (settings.arr_config[0][1].equals("1")) {
      i = 9;
    }
    Spinner spinner = findViewById(R.id.spinner_bpp);
    spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_bpp));
    spinner.setSelection(i);
  }
  
  public void CreateDither()
  {
    CheckBox checkBox = findViewById(R.id.checkBox_dithering);
    if (this.settings.arr_config[3][1].equals("yes")) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
  }
  
  /**
   * For example, a stored "3" gives position 8 - 3 = 5, which is the entry labelled "3". A
   * non-numeric value makes parseInt throw NumberFormatException.
   */
  public void CreateQuant()
  {
    array_quant = new String[] { "8", "7", "6", "5", "4", "3", "2", "1", "0" };
    // Spinner entries run from 8 down to 0, so the position is 8 minus the value
    int i = 8 - Integer.parseInt(settings.arr_config[2][1]);
    Spinner spinner = findViewById(R.id.spinner_quant);
    spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_quant));
    spinner.setSelection(i);
  }
  
  /**
   * A stored value other than "top_bottom" selects the default bottom_top entry.
   */
  public void CreateRows()
  {
    array_rows = new String[2];
    cmd_rows = new String[2];
    array_rows[0] = "Bottom - Top (default)";
    cmd_rows[0] = "bottom_top";
    array_rows[1] = "Top - Bottom";
    cmd_rows[1] = "top_bottom";
    int i = 0;
    if (this.settings.arr_config[1][1].equals("top_bottom")) {
      i = 1;
    }
    Spinner spinner = findViewById(R.id.spinner_rows);
    spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_rows));
    spinner.setSelection(i);
  }
  
  public void Save()
  {
    Spinner spinner = findViewById(R.id.spinner_bpp);
    int i = spinner.getSelectedItemPosition();
    // The spinner position indexes the parallel cmd_bpp array, so the stored value is the command
    // code, not the displayed label.
    this.settings.arr_config[0][1] = this.cmd_bpp[i];
    spinner = findViewById(R.id.spinner_rows);
    i = spinner.getSelectedItemPosition();
    this.settings.arr_config[1][1] = this.cmd_rows[i];
    spinner = findViewById(R.id.spinner_quant);
    // Reverses CreateQuant's mapping: position 5 gives 8 - 5 = 3, so "3" is stored.
    i = 8 - spinner.getSelectedItemPosition();
    int j = i;
    if (i < 0) {
      j = 0;
    }
    this.settings.arr_config[2][1] = Integer.toString(j);
    if (((CheckBox)findViewById(R.id.checkBox_dithering)).isChecked()) {
      this.settings.arr_config[3][1] = "yes";
    } else {
      this.settings.arr_config[3][1] = "no";
    }
    Intent intent = new Intent();
    // Only column 1 of each row is written, together with the row count, under the format name
    // "BMP".
    this.settings.SaveSets(intent, "BMP");
    // Cancel finishes without setting a result, so the caller then sees RESULT_CANCELED.
    setResult(RESULT_OK, intent);
    finish();
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.app = ((ConverterApp)getApplicationContext());
    setContentView(R.layout.bmp);
    this.save = findViewById(R.id.convert);
    this.cancel = findViewById(R.id.back);
    // LoadSets must run after setContentView and before the Create calls, because the Create
    // methods read arr_config and look up views in the inflated layout.
    this.settings = new formats();
    this.settings.LoadSets(getIntent().getExtras());
    CreateBPP();
    CreateRows();
    CreateQuant();
    CreateDither();
    this.cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        bmp.this.finish();
      }
    });
    this.save.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        bmp.this.Save();
      }
    });
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
}
