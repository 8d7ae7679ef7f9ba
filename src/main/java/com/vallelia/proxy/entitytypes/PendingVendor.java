/*
 * Holds one pending vendor recommendation as five string fields that can be passed between Android
 * components as a Parcelable or Java-serialized. Every getter turns an absent value into an empty
 * string: null, blank, or the text "null" in any letter case all come back as "", so callers can
 * display the value without null checks. writeToParcel and the private Parcel constructor, reached
 * through CREATOR, must handle the fields in the same order.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class PendingVendor implements Parcelable, Serializable{
    private int mData;
    private String Numid;
    private String Recomendby;
    private String Recomenddate;
    private String Recomendremarks;
    private String Vendorname;


    /**
     *
     * The dateFormat
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public DateFormat getDateFormat() {
        return dateFormat;
    }
    public String getNumid() {
        // The trim is used only for the blank test, so "  " yields "" but " A12 " is returned with
        // its spaces; "NULL" also yields "" because the match ignores case.
        if (Numid == null || Numid.trim().equalsIgnoreCase("") || Numid.equalsIgnoreCase("null")) {
            return "";
        } else {
            return Numid;
        }
    }


    public String getRecomendby() {
        if (Recomendby == null || Recomendby.trim().equalsIgnoreCase("") || Recomendby.equalsIgnoreCase("null")) {
            return "";
        } else {
            return Recomendby;
        }
    }

    public String getRecomenddate() {
        if (Recomenddate == null || Recomenddate.trim().equalsIgnoreCase("") || Recomenddate.equalsIgnoreCase("null")) {
            return "";
        } else {
            return Recomenddate;
        }
    }

    public String getRecomendremarks() {
        if (Recomendremarks == null || Recomendremarks.trim().equalsIgnoreCase("") || Recomendremarks.equalsIgnoreCase("null")) {
            return "";
        } else {
            return Recomendremarks;
        }
    }

    public String getVendorname() {
        if (Vendorname == null || Vendorname.trim().equalsIgnoreCase("") || Vendorname.equalsIgnoreCase("null")) {
            return "";
        } else {
            return Vendorname;
        }
    }

    public void setNumid(String numid) {
        Numid = numid;
    }


    public void setRecomendby(String recomendby) {
        Recomendby = recomendby;
    }

    public void setRecomenddate(String recomenddate) {
        Recomenddate = recomenddate;
    }

    public void setRecomendremarks(String recomendremarks) {
        Recomendremarks = recomendremarks;
    }

    public void setVendorname(String vendorname) {
        Vendorname = vendorname;
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is Numid, Recomendby, Recomenddate, Vendorname, Recomendremarks, and the
        // private constructor reads in exactly this order; reordering one side alone shifts values
        // into the wrong fields.
        parcel.writeString(Numid);
        parcel.writeString(Recomendby);
        parcel.writeString(Recomenddate);
        parcel.writeString(Vendorname);
        parcel.writeString(Recomendremarks);
    }

    public static final Parcelable.Creator<PendingVendor> CREATOR = new Parcelable.Creator<PendingVendor>() {
        public PendingVendor createFromParcel(Parcel in) {
            return new PendingVendor(in);
        }

        public PendingVendor[] newArray(int size) {
            return new PendingVendor[size];
        }
    };

    /**
     * This is the only declared constructor and it is private, so new instances come from
     * CREATOR.createFromParcel; raw values, null included, are stored as read and normalised only
     * by the getters.
     */
    private PendingVendor(Parcel parcel) {
        Numid = parcel.readString();
        Recomendby = parcel.readString();
        Recomenddate = parcel.readString();
        Vendorname = parcel.readString();
        Recomendremarks = parcel.readString();
    }
}
