package unnamed;

import com.mopub.common.MediationSettings;

import java.util.Map;

/** Teads settings an app registers for one rewarded-video ad unit: the local extras of its requests. */
public class TeadsInstanceMediationSettings implements MediationSettings {
    private final Map<String, Object> settings;

    public TeadsInstanceMediationSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }
}
