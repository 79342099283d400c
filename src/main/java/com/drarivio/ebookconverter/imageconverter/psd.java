package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * PSD settings screen: the form of eps with its own layout.
 */
public class psd
  extends eps
{
  {
    this.layout = R.layout.psd;
    this.format = "PSD";
  }
}
