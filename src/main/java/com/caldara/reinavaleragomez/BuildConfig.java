package com.caldara.reinavaleragomez;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
