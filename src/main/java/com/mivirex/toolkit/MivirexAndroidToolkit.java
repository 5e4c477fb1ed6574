/*
 * Keeps one shared toolkit instance for the process, created lazily from a Context. initialize
 * must run with a non-null context before the no-argument getInstance, which passes null and so
 * throws while no instance exists. destroyInstance clears the instance so the next call with a
 * context builds a new one.
 */
package com.mivirex.toolkit;

import android.content.Context;

public class MivirexAndroidToolkit {
	private static MivirexAndroidToolkit sInstance = null;

	private MivirexAndroidToolkit(Context context) {
		
	}

	public static void initialize(Context context){
		getInstance(context);
	}
	
	public static synchronized MivirexAndroidToolkit getInstance() {
		return getInstance(null);
	}
	
	public static synchronized MivirexAndroidToolkit getInstance(Context context){
		return getInstance(context, false);
	}
	
	/**
	 * An instance is created on first use only when a context is given. Once one exists, the
	 * context is ignored unless forceNew is set, in which case the old instance is dropped and
	 * replaced.
	 */
	public static synchronized MivirexAndroidToolkit getInstance(Context context, boolean forceNew) {
		if (sInstance == null) {
			if(context != null){
				sInstance = new MivirexAndroidToolkit(context);
			}
			else{
				throw new IllegalStateException("Be sure to call MivirexAndroidToolkit.initialize(getApplicationContext()) inside your Application's onCreate(...).");
			}
		}
		else if(forceNew){
			destroyInstance();
			sInstance = new MivirexAndroidToolkit(context);
		}
		
		return sInstance;
	}

	public static synchronized void destroyInstance(){
		sInstance = null;
	}
}
