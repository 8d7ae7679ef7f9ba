/*
 * Holds Kotabnr and TabDesc as strings. The setters need this. because their parameters share the
 * field names, and the getters return an empty string for null.
 */
package com.vallelia.proxy.entitytypes;

public class GtmRateCart {

	private String Kotabnr;
	private String TabDesc;

	public String getKotabnr() {
		return Kotabnr == null ? "" : Kotabnr;
	}

	public void setKotabnr(String Kotabnr) {
		this.Kotabnr = Kotabnr;
	}

	public String getTabDesc() {
		return TabDesc == null ? "" : TabDesc;
	}

	public void setTabDesc(String TabDesc) {
		this.TabDesc = TabDesc;
	}

}
