/*
 * Fixed release constants for the statistics module: debugging off, plus its application ID and
 * build type.
 */
package com.jalrevo.statistics;

public final class StatisticsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.statistics";
  public static final String BUILD_TYPE = "release";
}
