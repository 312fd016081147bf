/*
 * Gson model of an image at three URL densities plus a dominant color, convertible to and from
 * CoreImage.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.io.Serializable
import unnamed.CoreImage

class Image(
    @SerializedName("url") var url: String? = null,
    @SerializedName("url2x") var url2x: String? = null,
    @SerializedName("url3x") var url3x: String? = null,
    @SerializedName("dominant_color") var dominantColor: String? = null)
    : ProGuardSafe, Serializable {

    /**
     * The fields map by position: urlLdpi goes to url, urlHdpi to url2x and urlXhdpi to url3x.
     * toCore passes them back to CoreImage in that same order.
     */
    constructor(coreImage: CoreImage) : this(
        coreImage.urlLdpi,
        coreImage.urlHdpi,
        coreImage.urlXhdpi,
        coreImage.dominantColor
    )

    fun toCore() = CoreImage(
        url,
        url2x,
        url3x,
        dominantColor
    )

}
