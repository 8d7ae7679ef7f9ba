/*
 * Holds five string fields (Pdf, Clntid, Sysid, Ebeln and Bname) plus a replaceable date formatter
 * as a mutable bean, each passed through plain accessors with no checks or conversion.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * This class is used for POPdfDisplay Export Properties.
 **/
public class POPdfDisplay {
	private String Pdf;
	private String Clntid;
	private String Sysid;
	private String Ebeln;
	private String Bname;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	
	public String getBname() {
		return Bname;
	}

	public String getClntid() {
		return Clntid;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getEbeln() {
		return Ebeln;
	}

	public String getPdf() {
		return Pdf;
	}

	public String getSysid() {
		return Sysid;
	}


	public void setBname(final String bname) {
		Bname = bname;
	}

	public void setClntid(final String clntid) {
		Clntid = clntid;
	}

	/**
	 * Stores the given formatter by reference, including null, so getDateFormat then returns
	 * exactly what was passed in.
	 */
	public void setDateFormat(final DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setEbeln(final String ebeln) {
		Ebeln = ebeln;
	}

	public void setPdf(final String pdf) {
		Pdf = pdf;
	}

	public void setSysid(final String sysid) {
		Sysid = sysid;
	}
	
	
}
