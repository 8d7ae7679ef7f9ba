/*
 * Holds one line item of an access request: four strings for the item's name, description, type
 * and action, plus a validity range as two Date values. Accessors store and return values as
 * given.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GRC_Access_LineItem {
    private String ItemDesc;
    private String ItemName;
    private String ProvItemType;
    private String Action;
    /**
     * Held by reference: the getter and setter share the Date object with the caller, so mutating
     * it later changes this item.
     */
    private Date ValidFrom;
    /**
     * No check ties ValidTo to ValidFrom; either may be null or fall before the other.
     */
    private Date ValidTo;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );



    public GRC_Access_LineItem(){

    }

    public String getAction() {
        return Action;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getProvItemType() {
        return ProvItemType;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidTo() {
        return ValidTo;
    }

    public void setAction(String action) {
        Action = action;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setProvItemType(String provItemType) {
        ProvItemType = provItemType;
    }

    public void setValidFrom(Date validFrom) {
        ValidFrom = validFrom;
    }

    public void setValidTo(Date validTo) {
        ValidTo = validTo;
    }
}
