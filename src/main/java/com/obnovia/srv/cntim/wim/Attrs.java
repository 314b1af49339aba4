/*
 * Empty holder class with no constants, fields or methods, so there is nothing to call.
 */
package com.obnovia.srv.cntim.wim;

public final class Attrs {
}
