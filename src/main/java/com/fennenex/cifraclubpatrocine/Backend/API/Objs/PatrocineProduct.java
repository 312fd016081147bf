package com.fennenex.cifraclubpatrocine.Backend.API.Objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Product prices read by Gson from the "preco" and "preco_us" fields, and passed between
 * components as a Parcelable.
 */
public class PatrocineProduct implements Parcelable {
    public static final String oneTime = "one_time";

    @SerializedName("id")
    public String mId;
    @SerializedName("preco")
    public String mValue;
    @SerializedName("preco_us")
    public String mValueUs;

    public PatrocineProduct() {
    }

    public PatrocineProduct(String id, String value, String valueUs) {
        this.mId = id;
        this.mValue = value;
        this.mValueUs = valueUs;
    }

    public String getId() {
        return mId;
    }

    public String getValue() {
        // Only a device locale whose country is Brazil gets the "preco" value; every other country
        // gets "preco_us".
        if (Locale.getDefault().getCountry().equals("BR")) {
            return mValue;
        }
        return mValueUs;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public void setValueUs(String valueUs) {
        this.mValueUs = valueUs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, value, US value) must match the read order in the Parcel
        // constructor.
        dest.writeString(this.mId);
        dest.writeString(this.mValue);
        dest.writeString(this.mValueUs);
    }

    public PatrocineProduct(Parcel in) {
        this.mId = in.readString();
        this.mValue = in.readString();
        this.mValueUs = in.readString();
    }

    public static final Parcelable.Creator<PatrocineProduct>
        CREATOR = new Parcelable.Creator<PatrocineProduct>() {
        @Override
        public PatrocineProduct createFromParcel(Parcel source) {
            return new PatrocineProduct(source);
        }

        @Override
        public PatrocineProduct[] newArray(int size) {
            return new PatrocineProduct[size];
        }
    };
}
