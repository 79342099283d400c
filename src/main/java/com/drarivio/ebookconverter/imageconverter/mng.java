package com.drarivio.ebookconverter.imageconverter;

import com.drarivio.ebookconverter.R;

/**
 * MNG settings screen: the form of eps with its own layout.
 */
public class mng
  extends eps
{
  {
    this.layout = R.layout.mng;
    this.format = "MNG";
  }
}
