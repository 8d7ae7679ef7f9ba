/*
 * Holds one record as a mutable bean of 16 fields: twelve Strings, two BigDecimal values and two
 * Date values, each with a plain getter and setter and no validation or conversion. The
 * per-instance formatter is never used inside the class. getDateFormat only exposes it, so callers
 * can turn the Begda and Endda values into or out of text in the yyyy-MM-dd'T'HH:mm:ss pattern.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveApproval2 {

    final private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String Pernr;
    /**
     * BigDecimal keeps the exact digits it was given, so a value built from "1.50" keeps scale 2,
     * and equals treats it as different from 1.5 even though compareTo returns 0.
     */
    private BigDecimal Abwtg;
    private String CurrNotice;
    private String RequestID;
    private String BeginTime;
    private String StatusText;
    private String Subty;
    private String AppRej;
    private String RetMesg;
    private String Name;
    private BigDecimal Kaltg;
    /**
     * Begda and Endda store the caller's Date reference without copying, and nothing checks that
     * one precedes the other.
     */
    private Date Begda;
    private String EndTime;
    private String RetStatus;
    private Date Endda;
    private String SubtypeDescription;

    public BigDecimal getAbwtg() {
        return Abwtg;
    }

    public String getAppRej() {
        return AppRej;
    }

    public Date getBegda() {
        return Begda;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getCurrNotice() {
        return CurrNotice;
    }

    public String getEndTime() {
        return EndTime;
    }

    public Date getEndda() {
        return Endda;
    }

    public BigDecimal getKaltg() {
        return Kaltg;
    }

    public String getName() {
        return Name;
    }

    public String getPernr() {
        return Pernr;
    }

    public String getRequestID() {
        return RequestID;
    }

    public String getRetMesg() {
        return RetMesg;
    }

    public String getRetStatus() {
        return RetStatus;
    }

    public String getStatusText() {
        return StatusText;
    }

    public String getSubty() {
        return Subty;
    }

    public String getSubtypeDescription() {
        return SubtypeDescription;
    }

    public void setAbwtg(BigDecimal abwtg) {
        Abwtg = abwtg;
    }

    public void setAppRej(String appRej) {
        AppRej = appRej;
    }

    public void setBegda(Date begda) {
        Begda = begda;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCurrNotice(String currNotice) {
        CurrNotice = currNotice;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEndda(Date endda) {
        Endda = endda;
    }

    public void setKaltg(BigDecimal kaltg) {
        Kaltg = kaltg;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPernr(String pernr) {
        Pernr = pernr;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public void setRetMesg(String retMesg) {
        RetMesg = retMesg;
    }

    public void setRetStatus(String retStatus) {
        RetStatus = retStatus;
    }

    public void setStatusText(String statusText) {
        StatusText = statusText;
    }

    public void setSubty(String subty) {
        Subty = subty;
    }

    public void setSubtypeDescription(String subtypeDescription) {
        SubtypeDescription = subtypeDescription;
    }

    /**
     * Returns the same formatter object on every call, so changes a caller makes to it persist for
     * this instance.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }
}
