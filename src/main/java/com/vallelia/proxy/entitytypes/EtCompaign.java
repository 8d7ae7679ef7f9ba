/*
 * Carries WorkItem and TaskId as a Parcelable and Serializable value; the Parcel constructor and
 * writeToParcel handle the two strings in the same order, WorkItem first.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EtCompaign implements Parcelable, Serializable {

	private String WorkItem;
	private String TaskId;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public EtCompaign(Parcel parcel) {
		WorkItem = parcel.readString();
		TaskId = parcel.readString();

	}

	public String getTaskId() {
		return TaskId;
	}

	public String getWorkItem() {
		return WorkItem;
	}

	public void setTaskId(String taskId) {
		TaskId = taskId;
	}

	public void setWorkItem(String workItem) {
		WorkItem = workItem;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the two strings go into the parcel; dateFormat is not written, and the copy built
		// by createFromParcel gets a fresh formatter from its field initializer.
		dest.writeString(WorkItem);
		dest.writeString(TaskId);

	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	public static final Parcelable.Creator<EtCompaign> CREATOR = new Parcelable.Creator<EtCompaign>() {
        public EtCompaign createFromParcel(Parcel in) {
            return new EtCompaign(in);
        }

        public EtCompaign[] newArray(int size) {
            return new EtCompaign[size];
        }
    };

}
