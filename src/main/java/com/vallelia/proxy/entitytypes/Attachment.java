/*
 * Holds one string, FDescr, behind a plain getter and setter, plus a date formatter that each
 * instance builds for itself.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Attachment {

	private String FDescr;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getFDescr() {
		return FDescr;
	}

	public void setFDescr(String fDescr) {
		FDescr = fDescr;
	}
}
