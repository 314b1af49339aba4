/*
 * Static fields, so a change made anywhere holds for the whole process; getLanguage always returns
 * the same fixed tag.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

/**
 * Settings handed to the voice recognition dialog.
 */
public class VoiceConfig {
	public static int theme = 0;
	public static int prop = 20000;
	public static boolean playStartSound = true;
	public static boolean playEndSound = true;
	public static boolean playTipsSound = true;

	public static String getLanguage() {
		return "cmn-Hans-CN";
	}
}
