package com.priratix.CPTT.uc;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
