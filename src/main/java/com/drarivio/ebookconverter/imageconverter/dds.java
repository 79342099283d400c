/*
 * Activity that edits DDS output options: a surface format chosen from 15 entries and a mipmap
 * yes/no flag. onCreate loads configuration rows from the launching intent's extras into a formats
 * object, and CreateSurface fills the spinner from row 0. Row 1 sets the mipmap checkbox. Save
 * stores the chosen surface code and the checkbox state back into rows 0 and 1, returns them in an
 * intent tagged "DDS" and finishes. Cancel finishes without calling setResult.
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

import com.drarivio.ebookconverter.R;

public class dds
  extends Activity
{
  Button cancel;
  CheckBox mipmap;
  
  public String[] array_surface;
  Button save;
  formats settings = null;
  public String[] cmd_surface;
  Spinner surface;
  
  /**
   * Labels in array_surface pair by index with the codes in cmd_surface. The loop stops at the
   * first code equal to the stored value, for example "DXT5" at index 14. If nothing matches,
   * position 0 (R8G8B8) is selected.
   */
  public void CreateSurface()
  {
    array_surface = new String[15];
    cmd_surface = new String[15];
    cmd_surface[0] = "R8G8B8";
    array_surface[0] = "R8G8B8: (24 bits per pixel, R:8, G:8, B:8)";
    cmd_surface[1] = "R5G6B5";
    array_surface[1] = "R5G6B5: (16 bits per pixel, R:5, G:6, B:5)";
    cmd_surface[2] = "A8R8G8B8";
    array_surface[2] = "A8R8G8B8: (32 bits per pixel, A:8, R:8, G:8, B:8)";
    cmd_surface[3] = "A8B8G8R8";
    array_surface[3] = "A8B8G8R8: (32 bits per pixel, A:8, B:8, G:8, R:8)";
    cmd_surface[4] = "X8R8G8B8";
    array_surface[4] = "X8R8G8B8: (32 bits per pixel, A:x, R:8, G:8, B:8)";
    cmd_surface[5] = "X8B8G8R8";
    array_surface[5] = "X8B8G8R8: (32 bits per pixel, A:x, B:8, G:8, R:8)";
    cmd_surface[6] = "A1R5G5B5";
    array_surface[6] = "A1R5G5B5: (16 bits per pixel, A:1, R:5, G:5, B:5)";
    cmd_surface[7] = "X1R5G5B5";
    array_surface[7] = "X1R5G5B5: (16 bits per pixel, A:x, R:5, G:5, B:5)";
    cmd_surface[8] = "L8";
    array_surface[8] = "L8: (8 bits per pixel, luminance:8)";
    cmd_surface[9] = "A8L8";
    array_surface[9] = "A8L8: (16 bits per pixel, A:8, L:8)";
    cmd_surface[10] = "DXT1";
    array_surface[10] = "DXT1: (compressed, 1-bit alpha)";
    cmd_surface[11] = "DXT2";
    array_surface[11] = "DXT2: (compressed, 4-bit premultiplied alpha)";
    cmd_surface[12] = "DXT3";
    array_surface[12] = "DXT3: (compressed, 4-bit nonpremultiplied alpha)";
    cmd_surface[13] = "DXT4";
    array_surface[13] = "DXT4: (compressed, interpolated premultiplied alpha)";
    cmd_surface[14] = "DXT5";
    array_surface[14] = "DXT5: (compressed, interpolated nonpremultiplied alpha)";
    int k = cmd_surface.length;
    int i = 0;
    int j = 0;
    while (j < k)
    {
      if (settings.arr_config[0][1].equals(cmd_surface[j])) {
        i = j;
        break;
      }
      j += 1;
    }
    Spinner spinner = findViewById(R.id.spinner_surface);
    spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array_surface));
    spinner.setSelection(i);
  }
  
  public void Save()
  {
    // surface is the same spinner that CreateSurface filled, so its position indexes cmd_surface
    // directly. For example, position 10 stores "DXT1".
    int i = this.surface.getSelectedItemPosition();
    this.settings.arr_config[0][1] = this.cmd_surface[i];
    if (this.mipmap.isChecked()) {
      this.settings.arr_config[1][1] = "yes";
    } else {
      this.settings.arr_config[1][1] = "no";
    }
    Intent intent = new Intent();
    this.settings.SaveSets(intent, "DDS");
    // Cancel finishes without a result, so the caller sees RESULT_CANCELED.
    setResult(RESULT_OK, intent);
    finish();
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.dds);
    this.save = findViewById(R.id.convert);
    this.cancel = findViewById(R.id.back);
    // These lookups need setContentView to have run first, or they return null.
    this.surface = findViewById(R.id.spinner_surface);
    this.mipmap = findViewById(R.id.checkBox_mipmap);
    this.settings = new formats();
    // The config rows must be loaded before CreateSurface and the mipmap check below, because both
    // read arr_config.
    this.settings.LoadSets(getIntent().getExtras());
    CreateSurface();
    if (this.settings.arr_config[1][1].equals("yes")) {
      this.mipmap.setChecked(true);
    } else {
      this.mipmap.setChecked(false);
    }
    this.cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dds.this.finish();
      }
    });
    this.save.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dds.this.Save();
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
