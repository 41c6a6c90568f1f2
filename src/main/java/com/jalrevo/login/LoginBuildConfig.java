/*
 * Release build constants for the login module: debugging off, its application id and its build
 * type.
 */
package com.jalrevo.login;

public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevo.login";
  public static final String BUILD_TYPE = "release";
}
