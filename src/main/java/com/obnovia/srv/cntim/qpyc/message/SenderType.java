/*
 * Sender roles; fromString returns buyer for null or any unmatched name.
 */
package com.obnovia.srv.cntim.qpyc.message;

public enum SenderType {
	buyer,seller,supplier,system;
	public static SenderType fromString(String value) {
		try {
			return SenderType.valueOf(value);
		} catch (Exception e) {
		} 
		return SenderType.buyer;
	}
}
