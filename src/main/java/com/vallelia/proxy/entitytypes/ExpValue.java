/*
 * Holds six string values and reads them back with a default: each getter turns a null, blank or
 * literal "null" value into "0". Setters store input unchanged, and both the parcel and Java
 * serialization carry the raw fields, so this defaulting happens only when a value is read.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ExpValue implements Parcelable, Serializable {


    private String EvFixed;
    private String EvPost;
    private String EvReturn;
    private String EvCredit;
    private String EvDebit;
    private String EvCampaign;
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );


    /**
     * Read order EvFixed, EvPost, EvReturn, EvCredit, EvDebit, EvCampaign must match writeToParcel
     * exactly; a raw null survives the trip and still reads as "0" through its getter.
     */
    public ExpValue(Parcel in) {
        EvFixed = in.readString();
        EvPost = in.readString();
        EvReturn = in.readString();
        EvCredit = in.readString();
        EvDebit = in.readString();
        EvCampaign = in.readString();
    }


    public static final Creator<ExpValue> CREATOR = new Creator< ExpValue >() {
        @Override
        public ExpValue createFromParcel(Parcel in) {
            return new ExpValue(in);
        }

        @Override
        public ExpValue[] newArray(int size) {
            return new ExpValue[size];
        }
    };

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getEvCampaign() {
        // Example: "   " trims to "" and "NULL" matches case-insensitively, so both give "0"; " 7
        // " is not blank, so it is returned untrimmed, spaces included.
        if((EvCampaign == null)||(EvCampaign.trim().equalsIgnoreCase("")) || (EvCampaign.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvCampaign;
    }

    public String getEvCredit() {
        if((EvCredit == null)|| (EvCredit.trim().equalsIgnoreCase(""))||(EvCredit.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvCredit;
    }

    public String getEvDebit() {
        if((EvDebit == null)||(EvDebit.trim().equalsIgnoreCase(""))||(EvDebit.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvDebit;
    }

    public String getEvFixed() {
        if((EvFixed == null)|| (EvFixed.trim().equalsIgnoreCase("")) ||(EvFixed.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvFixed;

    }

    public String getEvPost() {

        if((EvPost == null)|| (EvPost.trim().equalsIgnoreCase("")) || (EvPost.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvPost;
    }

    public String getEvReturn() {
        if((EvReturn == null)|| (EvReturn.trim().equalsIgnoreCase("")) || (EvReturn.equalsIgnoreCase("null"))){
            return "0";
        }
        return EvReturn;
    }

    /**
     * Setters accept null or blank values as they are; the getters supply the "0" default later.
     */
    public void setEvCampaign(String evCampaign) {
        EvCampaign = evCampaign;
    }

    public void setEvCredit(String evCredit) {
        EvCredit = evCredit;
    }

    public void setEvDebit(String evDebit) {
        EvDebit = evDebit;
    }

    public void setEvFixed(String evFixed) {
        EvFixed = evFixed;
    }

    public void setEvPost(String evPost) {
        EvPost = evPost;
    }

    public void setEvReturn(String evReturn) {
        EvReturn = evReturn;
    }


    /**
     * Writes the stored fields rather than getter output, so a blank value stays blank in the
     * parcel instead of becoming "0".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EvFixed);
        dest.writeString(EvPost);
        dest.writeString(EvReturn);
        dest.writeString(EvCredit);
        dest.writeString(EvDebit);
        dest.writeString(EvCampaign);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
