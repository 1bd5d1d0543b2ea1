package com.rallerel.imgo.cmyys;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalvatia.kuailefensihui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 881;
  public static final String VERSION_NAME = "2.5.1";
  public static final String BASE_URL = "http://service.example/";
  public static final String SHOP_URL = "http://service.example/";
  public static final String SHARE_URL = "http://service.example/";
}
