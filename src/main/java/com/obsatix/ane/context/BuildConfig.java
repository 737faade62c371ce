package com.obsatix.ane.context;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
