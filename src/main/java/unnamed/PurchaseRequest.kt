package unnamed

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** A store purchase as it is sent to the sponsorship API to be validated. */
class PurchaseRequest {
    val module = "purchases"
    val body = JsonObject()

    fun fill(context: Context, purchaseJson: String, purchaseType: String, packageName: String) {
        body.add("purchase", JsonParser.parseString(purchaseJson))
        body.addProperty("type", purchaseType)
        body.addProperty("package", packageName)
        body.addProperty("platform", PaymentPlatform.GOOGLE_PLAY.name)
    }
}
