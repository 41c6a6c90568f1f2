/*
 * Fixed release constants for the pay module: debugging off, its application ID and build type,
 * and ENABLED set to false.
 */
package com.jalrevo.pay;

public final class PayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.pay";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLED = false;
}
