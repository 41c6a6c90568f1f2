/*
 * Release build constants for the lib module: debugging off, its application id and its build
 * type.
 */
package com.jalrevo.lib;

public final class LibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.lib";
  public static final String BUILD_TYPE = "release";
}
