package com.obmenia.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obmenia.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mdid1025";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "1.0.4";
}
