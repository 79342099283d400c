package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * TIFF settings screen: the form of eps with its own layout.
 */
public class tiff
  extends eps
{
  {
    this.layout = R.layout.tiff;
    this.format = "TIFF";
  }
}
