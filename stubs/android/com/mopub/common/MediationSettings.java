// Stand-in for the MoPub SDK's MediationSettings (com.mopub.common.MediationSettings), which no registry serves:
// the marker of per-network settings an app registers for an ad unit.
package com.mopub.common;

public interface MediationSettings {
}
