package com.fennenex.palcomp3.backend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

/** An artist's city as the REST API gives it ("cidade"): id, name, dns and the state's name. */
public class City implements ProGuardSafe, Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("nome")
    private String name;

    @SerializedName("dns")
    private String dns;

    @SerializedName("estado")
    private com.fennenex.palcomp3.Backend.State state;

    public City() {}

    public City(Parcel in) {
        id = in.readLong();
        name = in.readString();
        dns = in.readString();
        String stateName = in.readString();
        if (stateName != null) {
            state = new com.fennenex.palcomp3.Backend.State();
            state.setName(stateName);
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(dns);
        dest.writeString(state == null ? null : state.getName());
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
