/*
 * Declares two native static methods, each of which MonsterSaga calls on its own background thread
 * when that class is loaded.
 */
package com.netease.monstersaga;

public class LogRdirector {
	static public final native void nativePipeSTDERRToLogcat();
	static public final native void nativePipeSTDOUTToLogcat();
}
