/*
 * Fixed release constants for the search module: debugging off, plus its application ID and build
 * type.
 */
package com.jalrevo.search;

public final class SearchBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.search";
  public static final String BUILD_TYPE = "release";
}
