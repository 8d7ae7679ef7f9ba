/*
 * Holds a pair of text values and returns each one with null replaced by an empty string.
 */
package com.vallelia.proxy.entitytypes;

public class GtmContTypeF4ToDet {

	private String ContractType;
	private String Description;

	public String getContractType() {
		// Blank text is returned as given.
		return ContractType == null ? "" : ContractType;
	}

	public String getDescription() {
		return Description == null ? "" : Description;
	}

	public void setContractType(String ContractType) {
		this.ContractType = ContractType;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

}
