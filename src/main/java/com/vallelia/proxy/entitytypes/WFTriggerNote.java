/*
 * Holds two text values, Tdformat and Tdline, behind plain setters and getters, plus a
 * per-instance date formatter whose pattern puts a literal T between the date and a 24-hour time.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WFTriggerNote {

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	
	public DateFormat getDateFormat() {
		return dateFormat;
	}
	
	private String Tdformat;
	private String Tdline;	
	public void setTdformat(String Tdformat) {
		this.Tdformat = Tdformat;
	}
	public void setTdline(String Tdline) {
		this.Tdline = Tdline;
	}
	public String getTdformat() {
		return Tdformat;
	}
	public String getTdline() {
		return Tdline;
	}	
}
