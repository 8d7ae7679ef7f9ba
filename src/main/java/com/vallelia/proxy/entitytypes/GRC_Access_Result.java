/*
 * Holds one access-request result row: work item group, external key and request number, the
 * creator's id and name, risk and type strings, and a creation moment split into a Date and a
 * separate time string. Accessors store and return values unchanged, and nothing converts between
 * the two creation fields.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GRC_Access_Result {
    private String AcWiGroup;
    private String CreatedBy;
    private String CreatedByName;
    /**
     * Kept as a Date while CreationTime stays a string; getDateFormat supplies a
     * yyyy-MM-dd'T'HH:mm:ss formatter a caller may use when joining or printing them.
     */
    private Date CreationDate;
    private String CreationTime;
    private String ExternalKey;
    private String RequestNo;
    private String Risk;
    private String WiType;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );


    public GRC_Access_Result(){

    }

    public String getAcWiGroup() {
        return AcWiGroup;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }


    /**
     * Returns the stored Date itself, so changes the caller makes to it reach this object.
     */
    public Date getCreationDate() {
        return CreationDate;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getExternalKey() {
        return ExternalKey;
    }

    public String getRequestNo() {
        return RequestNo;
    }

    public String getRisk() {
        return Risk;
    }

    public String getWiType() {
        return WiType;
    }

    public void setAcWiGroup(String acWiGroup) {
        AcWiGroup = acWiGroup;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public void setCreationDate(Date creationDate) {
        CreationDate = creationDate;
    }

    public void setCreationTime(String creationTime) {
        CreationTime = creationTime;
    }

    public void setExternalKey(String externalKey) {
        ExternalKey = externalKey;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    public void setRisk(String risk) {
        Risk = risk;
    }

    public void setWiType(String wiType) {
        WiType = wiType;
    }
}
