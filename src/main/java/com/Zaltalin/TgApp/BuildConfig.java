package com.Zaltalin.TgApp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.proyecto.goldenboy.tgcustom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CustomGoldenBoy";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "3.5";
}
