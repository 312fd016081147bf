/*
 * Holds a key/value targeting pair that Gson fills from JSON or that code builds from a value
 * alone, and passes between components as a Parcelable.
 */
package com.fennenex.palcomp3.backend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdTargetingItem implements Parcelable {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    /**
     * Leaves key null; callers that need a full pair assign it afterwards through setKey.
     */
    public AdTargetingItem(String value) {
        this.value = value;
    }

    public AdTargetingItem(Parcel in) {
        // Fields are read in the order writeToParcel writes them, key then value; swapping either
        // side would put each string into the other field.
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public AdTargetingItem createFromParcel(Parcel in) {
            return new AdTargetingItem(in);
        }

        @Override
        public AdTargetingItem[] newArray(int size) {
            return new AdTargetingItem[size];
        }
    };
}
