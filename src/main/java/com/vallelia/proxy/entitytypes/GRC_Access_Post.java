/*
 * Collects the inputs of one access-request post: five string parameters and a list of line items.
 * The list starts null and stays null until setGrcaccesspost is called, so readers must handle
 * null before iterating.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class GRC_Access_Post {

        private String IV_ACTION;
        private String IV_COMMENT;
        private String IV_EXTERNAL_KEY;
        private String IV_MESSAGE;
        private String IV_WI_GROUP;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
        /**
         * Stored and returned by reference: adding to the list obtained from the getter changes
         * what this post holds, and a list passed to the setter stays shared with the caller.
         */
        private List<GRC_Access_LineItem> grcaccesspost = null;
    /**
     * Leaves every field null except the formatter.
     */
    public GRC_Access_Post(){

    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public List<GRC_Access_LineItem> getGrcaccesspost() {
        return grcaccesspost;
    }

    public String getIV_ACTION() {
        return IV_ACTION;
    }

    public String getIV_COMMENT() {
        return IV_COMMENT;
    }

    public String getIV_EXTERNAL_KEY() {
        return IV_EXTERNAL_KEY;
    }

    public String getIV_MESSAGE() {
        return IV_MESSAGE;
    }

    public String getIV_WI_GROUP() {
        return IV_WI_GROUP;
    }

    public void setGrcaccesspost(List<GRC_Access_LineItem> grcaccesspost) {
        this.grcaccesspost = grcaccesspost;
    }

    public void setIV_ACTION(String IV_ACTION) {
        this.IV_ACTION = IV_ACTION;
    }

    public void setIV_COMMENT(String IV_COMMENT) {
        this.IV_COMMENT = IV_COMMENT;
    }

    public void setIV_EXTERNAL_KEY(String IV_EXTERNAL_KEY) {
        this.IV_EXTERNAL_KEY = IV_EXTERNAL_KEY;
    }

    public void setIV_MESSAGE(String IV_MESSAGE) {
        this.IV_MESSAGE = IV_MESSAGE;
    }

    public void setIV_WI_GROUP(String IV_WI_GROUP) {
        this.IV_WI_GROUP = IV_WI_GROUP;
    }
}
