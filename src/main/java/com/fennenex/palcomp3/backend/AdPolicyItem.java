/*
 * Holds one ad-policy flag that Gson reads from the JSON key "dfp" and that is passed between
 * Android components as a Parcelable; the parcel constructor and writeToParcel must stay in step.
 */
package com.fennenex.palcomp3.backend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class AdPolicyItem implements ProGuardSafe, Parcelable {

    @SerializedName("dfp")
    private Boolean isDfpEnabled;

    public AdPolicyItem(Parcel in) {
        // readValue keeps a null flag null, matching writeValue below, so a missing "dfp" value
        // stays null after a parcel round trip.
        isDfpEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isDfpEnabled);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public AdPolicyItem createFromParcel(Parcel in) {
            return new AdPolicyItem(in);
        }

        @Override
        public AdPolicyItem[] newArray(int size) {
            return new AdPolicyItem[size];
        }
    };

}
