/*
 * Holds one text line as two unchecked strings, a format value and the line content; either may be
 * null.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TLINE {
    private String Tdformat;
    private String Tdline;
/**
 * 
 * The dateFormat
 */
private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * The formatter is final and created per instance, so each TLINE exposes its own object, which
	 * cannot be replaced.
	 */
	public DateFormat getDateFormat() {
    return dateFormat;
}
    /**
     * 
     * @return
     *     The Tdformat
     */
    public String getTdformat() {
        return Tdformat;
    }

    /**
     * 
     * @param Tdformat
     *     The Tdformat
     */
    public void setTdformat(String Tdformat) {
        this.Tdformat = Tdformat;
    }

    /**
     * 
     * @return
     *     The Tdline
     */
    public String getTdline() {
        return Tdline;
    }

    /**
     * 
     * @param Tdline
     *     The Tdline
     */
    public void setTdline(String Tdline) {
        this.Tdline = Tdline;
    }

}
