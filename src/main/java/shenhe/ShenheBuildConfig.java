/*
 * Fixed build constants: release build type, debug mode off, and the package name.
 */
package shenhe;

public final class ShenheBuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG_MODE = false;

  public static final String PACKAGE_NAME = "com.landaren.astrolabe.shenhe";
}
