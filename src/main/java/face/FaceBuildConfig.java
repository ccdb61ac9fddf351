/*
 * Fixed build constants: release build type, debug mode off, and a language package name.
 */
package face;

public final class FaceBuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG_MODE = false;

  public static final String LANGUAGE_PACKAGE = "com.veldavan.face.language";
}
