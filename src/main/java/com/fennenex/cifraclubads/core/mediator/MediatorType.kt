package com.fennenex.cifraclubads.core.mediator

/** The ad network whose units are requested: AdMob or Ad Manager. */
enum class MediatorType {
    ADMOB,
    ADMANAGER
}
