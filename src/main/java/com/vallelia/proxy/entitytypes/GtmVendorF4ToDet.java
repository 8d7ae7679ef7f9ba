/*
 * Pairs a vendor code with its description, both strings; each getter returns an empty string
 * rather than null when the field is unset.
 */
package com.vallelia.proxy.entitytypes;

public class GtmVendorF4ToDet {

	private String Vendor;
	private String VendorDesc;

	public String getVendor() {
		return Vendor == null ? "" : Vendor;
	}

	public void setVendor(String vendor) {
		Vendor = vendor;
	}

	public String getVendorDesc() {
		return VendorDesc == null ? "" : VendorDesc;
	}

	public void setVendorDesc(String vendorDesc) {
		VendorDesc = vendorDesc;
	}

}
