/* Stand-in for the Facebook Android SDK (not served by the registry here): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
