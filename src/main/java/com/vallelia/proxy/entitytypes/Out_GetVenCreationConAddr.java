/*
 * Holds eight String fields as a mutable bean whose getters and setters store and return values
 * unchanged, so null or blank text passes straight through. The getters of
 * Out_GetVenCreationConCommData, by contrast, map such values to an empty string. The formatter is
 * created per instance but no field here is a Date; it is only reachable through getDateFormat.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Out_GetVenCreationConAddr {

    final private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String Region;

    private String Add2;
    private String Citydesc;
    private String Add1;
    private String Add3;
    private String Pincode;
    private String Srlno;
    private String Requestid;

    public String getAdd1() {
        return Add1;
    }

    public String getAdd2() {
        return Add2;
    }

    public String getAdd3() {
        return Add3;
    }

    public String getCitydesc() {
        return Citydesc;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getRegion() {
        return Region;
    }

    public String getRequestid() {
        return Requestid;
    }

    public String getSrlno() {
        return Srlno;
    }

    public void setAdd1(String add1) {
        Add1 = add1;
    }

    public void setAdd2(String add2) {
        Add2 = add2;
    }

    public void setAdd3(String add3) {
        Add3 = add3;
    }

    public void setCitydesc(String citydesc) {
        Citydesc = citydesc;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setRequestid(String requestid) {
        Requestid = requestid;
    }

    public void setSrlno(String srlno) {
        Srlno = srlno;
    }

    /**
     * Exposes the per-instance formatter; nothing in this class calls it.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }
}
