// Stand-in for the Flutter engine's embedding API
// (io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding), which no registry serves: the host's
// activity and the activity-result listeners it forwards its results to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
