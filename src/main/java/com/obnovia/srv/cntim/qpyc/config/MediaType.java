/*
 * Lists three media kinds as plain constants: voice, vedio and pic.
 */
package com.obnovia.srv.cntim.qpyc.config;

public enum MediaType {
    voice, vedio, pic
}
