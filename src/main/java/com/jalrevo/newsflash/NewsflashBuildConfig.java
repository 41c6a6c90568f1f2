/*
 * Fixed release constants for the newsflash module: debugging off, plus its application ID and
 * build type.
 */
package com.jalrevo.newsflash;

public final class NewsflashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.newsflash";
  public static final String BUILD_TYPE = "release";
}
