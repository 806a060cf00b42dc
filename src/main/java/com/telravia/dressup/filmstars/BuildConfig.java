package com.telravia.dressup.filmstars;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
