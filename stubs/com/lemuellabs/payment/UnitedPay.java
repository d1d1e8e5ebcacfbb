// Stand-in for the payment SDK, a billing service that can't be had here: unconfigured and unpaid, it enables no tag.
package com.lemuellabs.payment;

public class UnitedPay {

	private static UnitedPay instance = new UnitedPay();

	public static UnitedPay getInstance() {
		return instance;
	}

	public boolean serviceTagEnabled(String tag) {
		return false;
	}
}
