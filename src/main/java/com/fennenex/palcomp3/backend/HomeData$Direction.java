/*
 * Lets Gson map the JSON strings "ltr" and "rtl" to two direction constants.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public enum HomeData$Direction implements ProGuardSafe {
            @SerializedName("ltr") LEFT_TO_RIGHT,
            @SerializedName("rtl") RIGHT_TO_LEFT;
        }
