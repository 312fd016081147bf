/*
 * Builds plain-text ACTION_SEND intents and sends them either to one app, named by its Android
 * package, or through the system chooser. shareToPlatform first checks that the package is
 * installed and then pins the intent to it. A missing package or a missing receiving activity is
 * reported as the checked AppNotInstalled exception.
 */
package com.fennenex.utillibrary.Miscellaneous;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Social network sharing helpers
 */
public class ShareUtils {
    /**
     * Each constant's toString returns its package name, which shareToPlatform uses both for the
     * installed-package lookup and as the intent's target package.
     */
    public static enum SharePlatform {
        FACEBOOK("com.facebook.katana"),
        WHATSAPP("com.whatsapp"),
        TWITTER("com.twitter.android");

        private final String packageName;
        SharePlatform(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return packageName;
        }
    };

    @SuppressWarnings("serial")
    public static class AppNotInstalled extends Exception {
        public AppNotInstalled(Throwable throwable) {
            super(throwable);
        }
    }

    public static Intent createTextIntent(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        return sharingIntent;
    }

    /**
     * Sets the package on the caller's intent, so a reused intent stays pinned to this app
     * afterwards. getPackageInfo throws NameNotFoundException for an absent package, so
     * startActivity runs only for installed apps.
     */
    public static void shareToPlatform(SharePlatform platform, Context context, Intent sharingIntent)
            throws AppNotInstalled {
        try {
            context.getPackageManager().getPackageInfo(platform.toString(), PackageManager.GET_META_DATA);
            sharingIntent.setPackage(platform.toString());
            context.startActivity(sharingIntent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            throw new AppNotInstalled(e);
        }
    }

    public static void shareTextToPlatform(SharePlatform platform, Context context, String text)
            throws AppNotInstalled {
        Intent sharingIntent = createTextIntent(text);
        shareToPlatform(platform, context, sharingIntent);
    }

    public static void shareTextChooser(Context context, String text, String chooserTitle) {
        Intent sharingIntent = createTextIntent(text);
        context.startActivity(Intent.createChooser(sharingIntent, chooserTitle));
    }
}
