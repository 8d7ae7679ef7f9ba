/*
 * Carries two strings, WorkItem and TaskId, that can be passed between Android components as a
 * Parcelable: writeToParcel writes WorkItem then TaskId, and the Parcel constructor, called
 * through CREATOR, reads them back in that same order.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ETReturn implements Parcelable, Serializable {

	private String WorkItem;
	private String TaskId;

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * As the only constructor, it is the only way to build an instance in code; its reads must
	 * stay in the order writeToParcel writes, or the two values swap.
	 */
	public ETReturn(Parcel parcel) {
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

	public static final Parcelable.Creator<ETReturn> CREATOR = new Parcelable.Creator<ETReturn>() {
        public ETReturn createFromParcel(Parcel in) {
            return new ETReturn(in);
        }

        public ETReturn[] newArray(int size) {
            return new ETReturn[size];
        }
    };
}
