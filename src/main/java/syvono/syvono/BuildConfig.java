package syvono.syvono;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "syvono.syvono";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.1";
  public static final int VERSION_CODE = 141;
}
