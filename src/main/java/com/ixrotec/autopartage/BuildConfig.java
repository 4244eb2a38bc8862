package com.ixrotec.autopartage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ixrotec.autopartage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.ixrotec.autopartage";
  public static final boolean ENV_DEV = false;
  public static final boolean HACK_REFRESH_TOKEN_SHORT = false;
  public static final boolean HACK_PRE_FILL_SIGN_IN_ENABLED = false;
  public static final boolean HACK_PRE_FILL_SIGN_UP_ENABLED = false;
}
