package com.jalletor.taxwen.taxwenfapiaoseach;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalletor.taxwen.taxwenfapiaoseach";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qdvivo";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.6";
}
