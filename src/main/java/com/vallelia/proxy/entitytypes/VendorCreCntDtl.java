/*
 * Holds one set of contact strings that callers fill through setters and read back through getters
 * that put a dash in place of missing values. Each setter stores its argument unchanged. Each
 * getter checks the stored value when it is read, so refilling the object changes what the getters
 * return. The object also owns a formatter for the "yyyy-MM-dd'T'HH:mm:ss" pattern, which it hands
 * out as is; none of its fields is a date.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VendorCreCntDtl {

	/**
	 * A new formatter is built for each object. The pattern gives a four-digit year, two-digit
	 * month and day, a literal T, and then 24-hour hours, minutes and seconds, with no zone and no
	 * fraction.
	 */
	private final DateFormat	dateFormat					= new SimpleDateFormat(
																	"yyyy-MM-dd'T'HH:mm:ss");
	private String				Department;
	private String				Email;
	private String				Firstname;
	private String				Landline;
	private String				Lastname;
	private String				Mobile;
	private String				Srlno;
	private String				Titledesc;

	public DateFormat getDateFormat() {
		return this.dateFormat;
	}

	/**
	 * Returns "-" when the field is null, is empty or whitespace after trim, or holds the text
	 * "null" in any letter case. Any other value is returned untrimmed, so "  Sales " comes back
	 * with its spaces.
	 */
	public String getDepartment() {
		String departmentB = "-";
		// The null test has to come first: && stops there before trim() would throw on null. The
		// "null" text test runs on the untrimmed value, so " null " is returned as stored.
		if (null != Department
				&& !Department.trim().equalsIgnoreCase("")
				&& !Department.equalsIgnoreCase("null")) {
			departmentB = Department;
		}
		return departmentB;
	}

	public String getEmail() {
		String emailB = "-";
		if (null != Email && !Email.trim().equalsIgnoreCase("")
				&& !Email.equalsIgnoreCase("null")) {
			emailB = Email;
		}
		return emailB;
	}

	public String getFirstname() {
		String firstnameB = "-";
		if (null != Firstname && !Firstname.trim().equalsIgnoreCase("")
				&& !Firstname.equalsIgnoreCase("null")) {
			firstnameB = Firstname;
		}
		return firstnameB;
	}

	public String getLandline() {
		String landlineB = "-";
		if (null != Landline && !Landline.trim().equalsIgnoreCase("")
				&& !Landline.equalsIgnoreCase("null")) {
			landlineB = Landline;
		}
		return landlineB;
	}

	public String getLastname() {
		String lastnameB = "-";
		if (null != Lastname && !Lastname.trim().equalsIgnoreCase("")
				&& !Lastname.equalsIgnoreCase("null")) {
			lastnameB = Lastname;
		}
		return lastnameB;
	}

	public String getMobile() {
		String mobileB = "-";
		if (null != Mobile && !Mobile.trim().equalsIgnoreCase("")
				&& !Mobile.equalsIgnoreCase("null")) {
			mobileB = Mobile;
		}
		return mobileB;
	}

	/**
	 * Follows the same rule as getDepartment. The default "-" differs from the "" that
	 * VendorRegstrHdrData.getEsrlno returns for the same case.
	 */
	public String getSrlno() {
		String srlnoB = "-";
		if (null != Srlno && !Srlno.trim().equalsIgnoreCase("")
				&& !Srlno.equalsIgnoreCase("null")) {
			srlnoB = Srlno;
		}
		return srlnoB;
	}

	public String getTitledesc() {
		String titledescB = "-";
		if (null != Titledesc && !Titledesc.trim().equalsIgnoreCase("")
				&& !Titledesc.equalsIgnoreCase("null")) {
			titledescB = Titledesc;
		}
		return titledescB;
	}

	/**
	 * Stores the raw argument. Passing null or "NULL" here makes getDepartment return "-".
	 */
	public void setDepartment(final String department) {
		Department = department;
	}

	public void setEmail(final String email) {
		Email = email;
	}

	public void setFirstname(final String firstname) {
		Firstname = firstname;
	}

	public void setLandline(final String landline) {
		Landline = landline;
	}

	public void setLastname(final String lastname) {
		Lastname = lastname;
	}

	public void setMobile(final String mobile) {
		Mobile = mobile;
	}

	public void setSrlno(final String srlno) {
		Srlno = srlno;
	}

	public void setTitledesc(final String titledesc) {
		Titledesc = titledesc;
	}

}
