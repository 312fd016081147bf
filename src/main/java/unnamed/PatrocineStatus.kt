package unnamed

import com.google.gson.annotations.SerializedName

/** The sponsorship API's answer on whether the user is a sponsor. */
class PatrocineStatus {
    @SerializedName("patrocinador")
    var sponsor: Boolean = false
}
