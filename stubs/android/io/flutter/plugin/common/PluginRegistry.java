// Stand-in for the Flutter engine's embedding API (io.flutter.plugin.common.PluginRegistry), which no registry serves.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
