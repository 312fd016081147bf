package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The sponsorship state kept on this device: the tokens of acknowledged purchases. */
class PatrocineDatabase private constructor(private val preferences: SharedPreferences) {

    class Sponsorship(val purchaseTokens: Set<String>) {
        val isSponsor: Boolean get() = purchaseTokens.isNotEmpty()
    }

    fun getSponsorship(): Sponsorship = Sponsorship(preferences.getStringSet(TOKENS, emptySet())!!)

    fun addPurchaseToken(token: String) {
        preferences.edit().putStringSet(TOKENS, getSponsorship().purchaseTokens + token).apply()
    }

    companion object {
        private const val TOKENS = "purchase_tokens"
        private var instance: PatrocineDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PatrocineDatabase =
            instance ?: PatrocineDatabase(context.applicationContext.getSharedPreferences("patrocine", Context.MODE_PRIVATE)).also { instance = it }
    }
}
