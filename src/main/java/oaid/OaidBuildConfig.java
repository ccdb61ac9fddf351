/*
 * Holds fixed build constants: library package name, debug flag off, release build type.
 */
package oaid;

public final class OaidBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.landaren.oaidkit";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
