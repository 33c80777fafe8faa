package com.belnolor;

public final class BuildConfig {
  public static final java.lang.String APPLICATION_ID = "com.belnolor";
  public static final java.lang.String BUILD_TYPE = "release";
  public static final java.lang.String VERSION_NAME = "1.0.0.1.19";
  public static final int VERSION_CODE = 24;
  public static final boolean DEBUG = false;
}
