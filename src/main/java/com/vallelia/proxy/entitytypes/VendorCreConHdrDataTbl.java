/*
 * Carries six header strings through plain setters and getters with no cleanup. Unlike the
 * neighbouring types, each getter returns exactly what was last set, including null or the text
 * "null".
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VendorCreConHdrDataTbl {

	/**
	 * Created for each object with the "yyyy-MM-dd'T'HH:mm:ss" pattern and returned by
	 * getDateFormat. None of the six fields is a date.
	 */
	private final DateFormat	dateFormat		= new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");
	private String				Firstname;
	private String				Lastname;
	private String				Requestid;
	private String				Srlno;
	private String				Titledesc;
	private String				Titlekey;

	public DateFormat getDateFormat() {
		return this.dateFormat;
	}

	/**
	 * Returns null until setFirstname has been called, so callers must check for null themselves.
	 */
	public String getFirstname() {
		return Firstname;
	}

	public String getLastname() {
		return Lastname;
	}

	public String getRequestid() {
		return Requestid;
	}

	public String getSrlno() {
		return Srlno;
	}

	public String getTitledesc() {
		return Titledesc;
	}

	public String getTitlekey() {
		return Titlekey;
	}

	public void setFirstname(final String firstname) {
		Firstname = firstname;
	}

	public void setLastname(final String lastname) {
		Lastname = lastname;
	}

	public void setRequestid(final String requestid) {
		Requestid = requestid;
	}

	public void setSrlno(final String srlno) {
		Srlno = srlno;
	}

	public void setTitledesc(final String titledesc) {
		Titledesc = titledesc;
	}

	public void setTitlekey(final String titlekey) {
		Titlekey = titlekey;
	}

}
