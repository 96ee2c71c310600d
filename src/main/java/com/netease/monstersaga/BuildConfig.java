package com.netease.monstersaga;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
