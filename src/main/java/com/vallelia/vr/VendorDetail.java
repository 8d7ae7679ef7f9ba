/*
 * Plain holder for one vendor registration form: company, address, contact, tax, C-form address
 * and declaration values, each also reachable through a getter. Nothing is set here; whoever
 * builds an instance assigns the fields directly, and each field stays null until then.
 */
package com.vallelia.vr;

/**
 * One vendor registration request as ExpandableDetailsAdapter shows it, one group row each.
 */
public class VendorDetail {
	/**
	 * The fields are public and can be written or read without the getters. Readers should expect
	 * null for any value that was not assigned.
	 */
	public String category, companyName1, companyName2, address1, address2, address3, country, region, city, pinCode, ownerInfo, natureOfBusiness, industrySegment, salesPerson, telephone, pan, exciseTaxIndicator, serviceTaxRegistrationNo, cformAddress1, cformAddress2, cformAddress3, cformRegion, cformCity, cformPinCode, declarationText, declarationName, designation, location, formDate;

	public String getCategory() {
		return category;
	}

	public String getCompanyName1() {
		return companyName1;
	}

	public String getCompanyName2() {
		return companyName2;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getCountry() {
		return country;
	}

	public String getRegion() {
		return region;
	}

	public String getCity() {
		return city;
	}

	public String getPinCode() {
		return pinCode;
	}

	public String getOwnerInfo() {
		return ownerInfo;
	}

	public String getNatureOfBusiness() {
		return natureOfBusiness;
	}

	public String getIndustrySegment() {
		return industrySegment;
	}

	public String getSalesPerson() {
		return salesPerson;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getPan() {
		return pan;
	}

	public String getExciseTaxIndicator() {
		return exciseTaxIndicator;
	}

	public String getServiceTaxRegistrationNo() {
		return serviceTaxRegistrationNo;
	}

	/**
	 * The cform fields are a second address block, parallel to address1 through pinCode.
	 */
	public String getCformAddress1() {
		return cformAddress1;
	}

	public String getCformAddress2() {
		return cformAddress2;
	}

	public String getCformAddress3() {
		return cformAddress3;
	}

	public String getCformRegion() {
		return cformRegion;
	}

	public String getCformCity() {
		return cformCity;
	}

	public String getCformPinCode() {
		return cformPinCode;
	}

	/**
	 * The final five getters return the declaration block: text, name, designation, location and
	 * date.
	 */
	public String getDeclarationText() {
		return declarationText;
	}

	public String getDeclarationName() {
		return declarationName;
	}

	public String getDesignation() {
		return designation;
	}

	public String getLocation() {
		return location;
	}

	public String getFormDate() {
		return formDate;
	}
}
