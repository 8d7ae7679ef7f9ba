/*
 * Wraps one string, Wa, whose getter returns an empty string for null.
 */
package com.vallelia.proxy.entitytypes;

public class GtmRateCardDetToDatas {

	private String Wa;

	public String getWa() {
		return Wa == null ? "" : Wa;
	}

	public void setWa(String wa) {
		Wa = wa;
	}

}
