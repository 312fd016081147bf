package com.fennenex.palcomp3.backend.ads

/** Where a native ad goes in the home list: the home item of type NATIVE_AD carries it. */
class NativeAdPosition
