package com.pritatec.sdk.tap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.snp.kljjsl.tt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tap";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.0";
}
