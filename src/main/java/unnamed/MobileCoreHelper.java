package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.palcomp3.R;
import com.ironsource.mobilcore.MobileCore;

/**
 * Sets up IronSource's MobileCore for its direct-to-market unit and makes the banner view that the
 * MobileCore banner adapter hands to MoPub (a click on it sends the user to the store).
 */
public final class MobileCoreHelper {
    private MobileCoreHelper() {
    }

    public static void initialize(Context context, String appId) {
        MobileCore.init(context, appId, MobileCore.AD_UNITS.DIRECT_TO_MARKET);
    }

    public static View createBannerView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mobilecore_banner, parent, false);
    }
}
