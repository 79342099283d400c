package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * TGA settings screen: the form of eps with its own layout.
 */
public class tga
  extends eps
{
  {
    this.layout = R.layout.tga;
    this.format = "TGA";
  }
}
