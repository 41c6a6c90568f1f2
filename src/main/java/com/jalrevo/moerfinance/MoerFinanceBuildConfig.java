package com.jalrevo.moerfinance;

/**
 * Fixed release values, with version code 62003 for version 6.2.0.3.
 */
public final class MoerFinanceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.moerfinance";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 62003;
  public static final String VERSION_NAME = "6.2.0.3";
  /**
   * The dev check is disabled in this build.
   */
  public static final boolean ENABLE_DEV_CHECK = false;
}
