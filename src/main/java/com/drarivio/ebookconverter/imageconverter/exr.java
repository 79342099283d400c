package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * EXR settings screen: the form of eps with its own layout.
 */
public class exr
  extends eps
{
  {
    this.layout = R.layout.exr;
    this.format = "EXR";
  }
}
