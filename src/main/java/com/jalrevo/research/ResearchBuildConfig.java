/*
 * Fixed release constants for the research module: debugging off, plus its application ID and
 * build type.
 */
package com.jalrevo.research;

public final class ResearchBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.research";
  public static final String BUILD_TYPE = "release";
}
