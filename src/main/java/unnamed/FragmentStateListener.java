package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Told of the lifecycle of a StateAwareFragment it is added to. */
public interface FragmentStateListener {
    default void onCreate(Fragment fragment, Bundle savedInstanceState) {}

    default void onViewCreated(Fragment fragment) {}

    default void onDestroyView(Fragment fragment) {}

    default void onDestroy(Fragment fragment) {}
}
