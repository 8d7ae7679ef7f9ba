/*
 * Carries one int and three string values with plain getters and setters, plus a per-instance date
 * formatter for the pattern yyyy-MM-dd'T'HH:mm:ss.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GetPdfDoc {

	/**
	 * An int, so it reads 0 until setXsout is called and can never be null.
	 */
	private int Xsout;

	public int getXsout() {
		return Xsout;
	}

	private String IDocno;

	private String IDoctyp;

	private String ISys;

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}


	public String getIDocno() {
		return IDocno;
	}

	public String getIDoctyp() {
		return IDoctyp;
	}

	public String getISys() {
		return ISys;
	}
	
	public void setXsout(int Xsout) {
		this.Xsout = Xsout;
	}

	public void setIDocno(String IDocno) {
		this.IDocno = IDocno;
	}

	public void setIDoctyp(String IDoctyp) {
		this.IDoctyp = IDoctyp;
	}

	public void setISys(String ISys) {
		this.ISys = ISys;
	}

}
