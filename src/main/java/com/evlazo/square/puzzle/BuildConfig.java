package com.evlazo.square.puzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
