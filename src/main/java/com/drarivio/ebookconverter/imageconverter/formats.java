/*
 * Holds configuration rows passed between activities through Bundle extras. The bundle keys are
 * "Count" plus "[i_0]" and "[i_1]" for each row i. LoadSets reads both columns of every row, while
 * SaveSets writes only column 1, the row count and a format name.
 */
package com.drarivio.ebookconverter.imageconverter;

import android.content.Intent;
import android.os.Bundle;

public class formats
{
  public int count = 0;
  public String[][] arr_config;
  
  public void LoadSets(Bundle bundle)
  {
    // A null bundle leaves count at 0 and arr_config null.
    if (bundle == null) {
      return;
    }
    this.count = bundle.getInt("Count");
    this.arr_config = new String[this.count][2];
    int i = 0;
    while (i < this.count)
    {
      // A missing key leaves that cell null.
      if (bundle.containsKey("[" + i + "_0]")) {
        this.arr_config[i][0] = bundle.getString("[" + i + "_0]");
      }
      if (bundle.containsKey("[" + i + "_1]")) {
        this.arr_config[i][1] = bundle.getString("[" + i + "_1]");
      }
      i += 1;
    }
  }
  
  public void SaveSets(Intent intent, String format)
  {
    int i = 0;
    while (i < this.count)
    {
      // These two keys are rewritten with the same value on every pass. When count is 0 the loop
      // body never runs, so not even the format is written.
      intent.putExtra("format", format);
      intent.putExtra("Count", this.count);
      intent.putExtra("[" + i + "_1]", this.arr_config[i][1]);
      i += 1;
    }
  }
}
