package com.obnovia.lib.util;

/**
 * CommonUtil's keyboard helper under the name some screens import.
 */
public class KeyboardUtils extends CommonUtil {
}
