package com.evmetix.fbvideo.profilemaker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
