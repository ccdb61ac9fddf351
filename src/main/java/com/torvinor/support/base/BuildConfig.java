package com.torvinor.support.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torvinor.support.base";
  public static final String BUILD_TYPE = "release";
  public static final String COMBO_VERSION = "2.54.0";
}
