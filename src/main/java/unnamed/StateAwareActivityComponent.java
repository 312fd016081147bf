package unnamed;

import com.fennenex.palcomp3.activities.StateAwareActivity;

/** Members injector of StateAwareActivity (what Hilt generates as StateAwareActivity_GeneratedInjector). */
public interface StateAwareActivityComponent {
    void inject(StateAwareActivity activity);
}
