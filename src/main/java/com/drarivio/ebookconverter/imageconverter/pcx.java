package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * PCX settings screen: the form of eps with its own layout.
 */
public class pcx
  extends eps
{
  {
    this.layout = R.layout.pcx;
    this.format = "PCX";
  }
}
