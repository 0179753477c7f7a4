package com.dratevel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dratevel";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "103";
  public static final int VERSION_CODE = 103;
}
