/*
 * One home tab's category code and title, made Parcelable so it can sit in fragment arguments.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home tab (capsule category); handed to the tab fragments in their arguments.
 */
public class ToyType implements Parcelable {
    public String capsuleType;
    public String typeName;

    public ToyType() {
    }

    /**
     * Reads capsuleType first and typeName second, matching the write order below; if either side
     * were swapped, the two fields would trade values.
     */
    protected ToyType(Parcel in) {
        capsuleType = in.readString();
        typeName = in.readString();
    }

    public String getCapsuleType() {
        return capsuleType;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(capsuleType);
        dest.writeString(typeName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<ToyType> CREATOR = new Creator<ToyType>() {
        @Override
        public ToyType createFromParcel(Parcel in) {
            return new ToyType(in);
        }

        @Override
        public ToyType[] newArray(int size) {
            return new ToyType[size];
        }
    };
}
