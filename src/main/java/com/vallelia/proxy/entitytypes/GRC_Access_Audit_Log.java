/*
 * Holds one audit entry as three strings (creator name, timestamp and message text) with plain
 * accessors and no validation.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GRC_Access_Audit_Log {
    private String CreatedByName;
    /**
     * Kept as text and never parsed here; getDateFormat offers a yyyy-MM-dd'T'HH:mm:ss formatter
     * that a caller could parse it with.
     */
    private String Timestamp;
    private String MessageText;
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public GRC_Access_Audit_Log(){

    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getMessageText() {
        return MessageText;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }
}
