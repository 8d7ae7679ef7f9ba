/*
 * Holds a pair of strings, a work item and a task id, and carries them between Android components
 * as a Parcelable or through Java serialization.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EtDebit  implements Parcelable, Serializable {

    private String WorkItem;
    private String TaskId;
    /**
     * Not written to the parcel, so every instance gets a new formatter from this initializer,
     * including instances rebuilt through CREATOR.
     */
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );



    /**
     * Reads WorkItem then TaskId, the same order writeToParcel writes them; swapping either side
     * would swap the two values on arrival.
     */
    public EtDebit(Parcel in) {
        WorkItem = in.readString();
        TaskId = in.readString();
    }

    public static final Creator<EtDebit> CREATOR = new Creator<EtDebit>() {
        @Override
        public EtDebit createFromParcel(Parcel in) {
            return new EtDebit(in);
        }

        @Override
        public EtDebit[] newArray(int size) {
            return new EtDebit[size];
        }
    };

    public DateFormat getDateFormat() {
        return dateFormat;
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
}
