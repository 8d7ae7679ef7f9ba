/*
 * Wraps two strings, WorkItem and TaskId, for transfer in an Android Parcel or through Java
 * serialization; its members match ETReturn and EtCompaign one for one.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EtCredit implements Parcelable, Serializable {

	private String WorkItem;
	private String TaskId;

	/**
	 * Java serialization writes this formatter along with the two strings since it is neither
	 * static nor transient, while parceling skips it.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public EtCredit(Parcel parcel) {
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
		dest.writeString(WorkItem);
		dest.writeString(TaskId);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<EtCredit> CREATOR = new Parcelable.Creator<EtCredit>() {
        public EtCredit createFromParcel(Parcel in) {
            return new EtCredit(in);
        }

        // Gives an array of size empty slots, each null, for reading a typed array from a Parcel.
        public EtCredit[] newArray(int size) {
            return new EtCredit[size];
        }
    };

}
