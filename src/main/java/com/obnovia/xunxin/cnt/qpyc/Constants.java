/*
 * Empty final class with no members or constants declared.
 */
package com.obnovia.xunxin.cnt.qpyc;

public final class Constants {
}
