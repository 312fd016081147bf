package unnamed

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineSubscription

/** The sponsorship plans on offer and the library's settings. No plan is on offer until one is loaded. */
class PatrocineManager {
    companion object {
        private val subscriptions = ArrayList<PatrocineSubscription>()

        fun getPreferences(): SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(PatrocineApp.getAppContext())

        fun getYearSubscription(): PatrocineSubscription? = subscriptions.firstOrNull { it.type == PatrocineSubscription.YEARLY }

        fun getMonthSubscription(): PatrocineSubscription? = subscriptions.firstOrNull { it.type == PatrocineSubscription.MONTHLY }
    }
}
