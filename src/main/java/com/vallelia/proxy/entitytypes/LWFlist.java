/*
 * Carries one record of String fields between Android components as a Parcelable. writeToParcel
 * flattens 21 fields in a fixed order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The fields marked with @ParcelField are exactly the
 * 21 that are written. Destination and the isChecked flag are not written, so after a parcel round
 * trip they come back null and false. The only constructor takes a Parcel, so instances come from
 * parcel data.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelField;

public class LWFlist implements Parcelable {

    /**
     * Each annotated field has a matching writeString and readString; the order of those calls,
     * not the order of these declarations, decides which parcel slot a field uses.
     */
    @ParcelField
    private String Vhcleaccident;
    @ParcelField
    private String Wftask;
    @ParcelField
    private String Deldayinsys;
    @ParcelField
    private String Detdayclaimed;
    @ParcelField
    private String Detdayapproved;
    @ParcelField
    private String Deldayapproved;
    @ParcelField
    private String Detreason;
    @ParcelField
    private String Deldayappl1;
    @ParcelField
    private String Wflevel;
    @ParcelField
    private String Source;
    @ParcelField
    private String Shipno;
    @ParcelField
    private String Orgtno;
    @ParcelField
    private String Transreason;
    @ParcelField
    private String Trantno;
    @ParcelField
    private String Lrno;
    @ParcelField
    private String Detamtinsys;
    @ParcelField
    private String Delreason;
    @ParcelField
    private String Deldayclaimed;
    @ParcelField
    private String Detdayinsys;
    @ParcelField
    private String Transname;
    /**
     * Final, so it is assigned only in the Parcel constructor, which reads it as the last of the
     * 21 strings.
     */
    @ParcelField
    private final String L1comment;
    /**
     * Not written to or read from the parcel, so a copy rebuilt through CREATOR holds null here
     * whatever the sender held.
     */
    private String Destination;

    /**
     * Kept outside the parcel; it defaults to false and a recreated copy starts false again.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDeldayappl1() {
        return Deldayappl1;
    }

    public String getDeldayapproved() {
        return Deldayapproved;
    }

    public String getDeldayclaimed() {
        return Deldayclaimed;
    }

    public String getDeldayinsys() {
        return Deldayinsys;
    }

    public String getDelreason() {
        return Delreason;
    }

    public String getDetamtinsys() {
        return Detamtinsys;
    }

    public String getDetdayapproved() {
        return Detdayapproved;
    }

    public String getDetdayclaimed() {
        return Detdayclaimed;
    }

    public String getDetdayinsys() {
        return Detdayinsys;
    }

    public String getDetreason() {
        return Detreason;
    }

    public void setDeldayappl1(String deldayappl1) {
        Deldayappl1 = deldayappl1;
    }

    public void setDeldayapproved(String deldayapproved) {
        Deldayapproved = deldayapproved;
    }

    public void setDeldayclaimed(String deldayclaimed) {
        Deldayclaimed = deldayclaimed;
    }

    public void setDeldayinsys(String deldayinsys) {
        Deldayinsys = deldayinsys;
    }

    public void setDelreason(String delreason) {
        Delreason = delreason;
    }

    public void setDetamtinsys(String detamtinsys) {
        Detamtinsys = detamtinsys;
    }

    public void setDetdayapproved(String detdayapproved) {
        Detdayapproved = detdayapproved;
    }

    public void setDetdayclaimed(String detdayclaimed) {
        Detdayclaimed = detdayclaimed;
    }

    public void setDetdayinsys(String detdayinsys) {
        Detdayinsys = detdayinsys;
    }

    public void setDetreason(String detreason) {
        Detreason = detreason;
    }

    public void setL1Comment(String pL1comment) {

    }

    public String getLrno() {
        return Lrno;
    }

    public void setLrno(String lrno) {
        Lrno = lrno;
    }

    public String getOrgtno() {
        return Orgtno;
    }

    public void setOrgtno(String orgtno) {
        Orgtno = orgtno;
    }

    public String getShipno() {
        return Shipno;
    }

    public void setShipno(String shipno) {
        Shipno = shipno;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getTransname() {
        return Transname;
    }

    public void setTransname(String transname) {
        Transname = transname;
    }

    public String getTransreason() {
        return Transreason;
    }

    public void setTransreasonu(String transreason) {
        Transreason = transreason;
    }

    public String getTrantno() {
        return Trantno;
    }

    public void setTrantno(String trantno) {
        Trantno = trantno;
    }

    public String getVhcleaccident() {
        return Vhcleaccident;
    }

    public void setVhcleaccident(String vhcleaccident) {
        Vhcleaccident = vhcleaccident;
    }

    public String getWflevel() {
        return Wflevel;
    }

    public void setWflevel(String wflevel) {
        Wflevel = wflevel;
    }

    public String getWftask() {
        return Wftask;
    }

    public void setWftask(String wftask) {
        Wftask = wftask;
    }

    public String getL1Comment() {
        return L1comment;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    /**
     * Returns 0, telling the Android framework the parcel carries no file descriptors; only
     * Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 21 Strings in a fixed order that the Parcel constructor reads back one for one;
     * writeString accepts null, so unset fields travel as null. The flags argument is not
     * consulted. Example: Lrno is the fifteenth string, so if a read were dropped before it, Lrno
     * would receive the sixteenth string, Detamtinsys, and every later field would shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(Vhcleaccident);
        dest.writeString(Wftask);
        dest.writeString(Deldayinsys);
        dest.writeString(Detdayclaimed);
        dest.writeString(Detdayapproved);
        dest.writeString(Deldayapproved);
        dest.writeString(Detreason);
        dest.writeString(Deldayappl1);
        dest.writeString(Wflevel);
        dest.writeString(Source);
        dest.writeString(Shipno);
        dest.writeString(Orgtno);
        dest.writeString(Transreason);
        dest.writeString(Trantno);
        dest.writeString(Lrno);
        dest.writeString(Detamtinsys);
        dest.writeString(Delreason);
        dest.writeString(Deldayclaimed);
        dest.writeString(Detdayinsys);
        dest.writeString(Transname);
        dest.writeString(L1comment);


    }

    /**
     * CREATOR is the public static field the Android Parcelable contract looks up to rebuild
     * instances; createFromParcel delegates to the private constructor.
     */
    public static final Parcelable.Creator<LWFlist> CREATOR
            = new Parcelable.Creator<LWFlist>() {
        public LWFlist createFromParcel(Parcel in) {
            return new LWFlist(in);
        }

        // Returns an array of the given length whose slots all start null.
        public LWFlist[] newArray(int size) {
            return new LWFlist[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; any difference in order or count does not
     * fail here but hands fields the wrong values.
     */
    private LWFlist(Parcel in) {

        Vhcleaccident = in.readString();
        Wftask = in.readString();
        Deldayinsys = in.readString();
        Detdayclaimed = in.readString();
        Detdayapproved = in.readString();
        Deldayapproved = in.readString();
        Detreason = in.readString();
        Deldayappl1 = in.readString();
        Wflevel = in.readString();
        Source = in.readString();
        Shipno = in.readString();
        Orgtno = in.readString();
        Transreason = in.readString();
        Trantno = in.readString();
        Lrno = in.readString();
        Detamtinsys = in.readString();
        Delreason = in.readString();
        Deldayclaimed = in.readString();
        Detdayinsys = in.readString();
        Transname = in.readString();
        // Read last because it is written last; as a final field it has to be assigned here.
        L1comment = in.readString();
    }

}
