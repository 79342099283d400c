package com.drarivio.ebookconverter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarivio.ebookconverter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ebook";
  public static final int VERSION_CODE = 164;
  public static final String VERSION_NAME = "1.16.4";
}
