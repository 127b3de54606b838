package com.prisanex.hai.thunder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
