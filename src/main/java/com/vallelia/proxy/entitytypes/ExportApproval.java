/*
 * Holds one message string, set and read through its accessor pair, plus a formatter for
 * seconds-precision timestamps with a literal T separator.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ExportApproval {

    private String EMessage;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );


    public ExportApproval() {

    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getEMessage() {
        return EMessage;
    }

    public void setEMessage(String EMessage) {
        this.EMessage = EMessage;
    }


}
