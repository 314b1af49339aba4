/*
 * Holds fixed int identifiers for drawable resources as public constants, for code that refers to
 * drawables by number; the class has no behaviour of its own.
 */
package com.obnovia.srv.cntim.wim;

/**
 * Drawable resource IDs.
 */
public final class Drawables {
	public static final int cmn_btn_seletor = 2130837615;
	public static final int cmn_dlg_bg_out_shape = 2130837616;
	public static final int cmn_dlg_btn_bg = 2130837617;
	public static final int cmn_dlg_btn_left_bottom = 2130837618;
	public static final int cmn_dlg_btn_right_bottom = 2130837619;
	public static final int ic_launcher = 2130837826;
	public static final int logo = 2130837834;

}
