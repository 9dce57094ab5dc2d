package com.galbelor.software.spraycans;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
