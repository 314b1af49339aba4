/*
 * A static initializer fills both tables from one running index i, at page i / 20 and slot i % 20;
 * for i = 47 that is page 2, slot 7, named "[f047]".
 */
package com.obnovia.xunxin.cnt.qpyc.data;

import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * The emoji panel: five pages of twenty faces, named by their codes "[f000]" to "[f099]", the
 * codes a message carries.
 */
public class Expressions {
	public static int[][] images = new int[5][20];
	public static String[][] names = new String[5][20];

	static {
		for (int i = 0; i < 100; i++) {
			// Every slot gets the same drawable.
			images[i / 20][i % 20] = R.drawable.emoji_face;
			names[i / 20][i % 20] = String.format("[f%03d]", i);
		}
	}
}
