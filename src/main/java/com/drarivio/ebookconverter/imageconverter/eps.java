package com.drarivio.ebookconverter.imageconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drarivio.ebookconverter.R;

/**
 * EPS settings screen. It has no options of its own: back finishes, convert returns the settings
 * it received. exr, mng, pcx, psd, tga and tiff are the same screen with their own layout and
 * format name.
 */
public class eps
  extends Activity
{
  Button cancel;
  Button save;
  formats settings = null;
  int layout = R.layout.eps;
  String format = "EPS";

  public void Save()
  {
    Intent intent = new Intent();
    this.settings.SaveSets(intent, this.format);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(this.layout);
    this.save = findViewById(R.id.convert);
    this.cancel = findViewById(R.id.back);
    this.settings = new formats();
    this.settings.LoadSets(getIntent().getExtras());
    this.cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        eps.this.finish();
      }
    });
    this.save.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        eps.this.Save();
      }
    });
  }
}
