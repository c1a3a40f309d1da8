package com.ixrelix.yaatri;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
