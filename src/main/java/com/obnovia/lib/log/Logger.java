package com.obnovia.lib.log;

/**
 * The same logger as com.obnovia.lib.util.Logger, under the name some classes import.
 */
public class Logger extends com.obnovia.lib.util.Logger {
}
