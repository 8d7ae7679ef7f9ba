/*
 * Holds one text line as two strings, a format value and the line content, set and read through
 * plain accessors.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GRC_Access_TLine {
    private String TDFORMAT;
    private String TDLINE;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );


    /**
     * Both fields start null until their setters run.
     */
    public GRC_Access_TLine(){

    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getTDFORMAT() {
        return TDFORMAT;
    }

    public String getTDLINE() {
        return TDLINE;
    }

    public void setTDFORMAT(String TDFORMAT) {
        this.TDFORMAT = TDFORMAT;
    }

    public void setTDLINE(String TDLINE) {
        this.TDLINE = TDLINE;
    }
}
