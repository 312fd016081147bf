package com.fennenex.cifraclubpatrocine.Backend.API.Objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Subscription plan read by Gson from Portuguese field names, and passed between components as a
 * Parcelable.
 */
public class PatrocineSubscription implements Parcelable {
    /**
     * These are the expected values of "tipo"; mType is never checked against them.
     */
    public static final String MONTHLY = "mensal";
    public static final String YEARLY  = "anual";
    public static final String WEEKLY  = "semanal";

    @SerializedName("id")
    public String mId;
    @SerializedName("preco")
    public String mValue;
    @SerializedName("dias")
    public int days;
    @SerializedName("tipo")
    public String mType;

    public PatrocineSubscription() {
    }

    public PatrocineSubscription(String id, String value, String type, int days) {
        this.mId = id;
        this.mValue = value;
        this.mType = type;
        this.days = days;
    }

    public String getId() {
        return mId;
    }

    public String getValue() {
        return mValue;
    }

    public int getDays() {
        return days;
    }

    public String getType() {
        return mType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is id, value, type, days, and the Parcel constructor reads in that
        // order; changing only one side shifts every later field.
        dest.writeString(this.mId);
        dest.writeString(this.mValue);
        dest.writeString(this.mType);
        dest.writeInt(this.days);
    }

    public PatrocineSubscription(Parcel in) {
        this.mId = in.readString();
        this.mValue = in.readString();
        this.mType = in.readString();
        this.days = in.readInt();
    }

    public static final Parcelable.Creator<PatrocineSubscription>
        CREATOR = new Parcelable.Creator<PatrocineSubscription>() {
        @Override
        public PatrocineSubscription createFromParcel(Parcel source) {
            return new PatrocineSubscription(source);
        }

        @Override
        public PatrocineSubscription[] newArray(int size) {
            return new PatrocineSubscription[size];
        }
    };
}
