/*
 * Holds five String fields whose getters clean their output: null, blank text or the word null in
 * any letter case all come back as an empty string, while any other value is returned untrimmed.
 * Setters store the raw value, so the check runs again on every read.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Out_GetVenCreationConCommData {

    final private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String Orderno;
    private String Srlno;
    private String Contacttype;
    private String Contactinfo;
    private String Requestid;

    public String getContactinfo() {
        // Example: null, "   " and "NULL" each give "", while " 12 " comes back with its spaces. "
        // null " also passes through unchanged, because the null-word test runs on the untrimmed
        // text.
        if (Contactinfo != null && !Contactinfo.trim().equalsIgnoreCase("") && !Contactinfo.equalsIgnoreCase("null")) {
            return Contactinfo;
        }

        return "";
    }

    public String getContacttype() {
        if (Contacttype != null && !Contacttype.trim().equalsIgnoreCase("") && !Contacttype.equalsIgnoreCase("null")) {
            return Contacttype;
        }

        return "";
    }

    public String getOrderno() {
        if (Orderno != null && !Orderno.trim().equalsIgnoreCase("") && !Orderno.equalsIgnoreCase("null")) {
            return Orderno;
        }
        return "";
    }

    public String getRequestid() {
        if (Requestid != null && !Requestid.trim().equalsIgnoreCase("") && !Requestid.equalsIgnoreCase("null")) {
            return Requestid;
        }

        return "";
    }

    public String getSrlno() {

        if (Srlno != null && !Srlno.trim().equalsIgnoreCase("") && !Srlno.equalsIgnoreCase("null")) {
            return Srlno;
        }

        return "";

    }

    public void setContactinfo(String contactinfo) {
        Contactinfo = contactinfo;
    }

    public void setContacttype(String contacttype) {
        Contacttype = contacttype;
    }

    public void setOrderno(String orderno) {
        Orderno = orderno;
    }

    public void setRequestid(String requestid) {
        Requestid = requestid;
    }

    public void setSrlno(String srlno) {
        Srlno = srlno;
    }

    /**
     * Exposes the per-instance formatter; no field here is a Date.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }
}
