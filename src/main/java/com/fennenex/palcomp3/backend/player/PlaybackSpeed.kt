package com.fennenex.palcomp3.backend.player

/** The playback speeds the player offers. */
enum class PlaybackSpeed(val speed: Float) {
    X0_5(0.5f),
    X0_75(0.75f),
    X1(1f),
    X1_25(1.25f),
    X1_5(1.5f),
    X2(2f)
}
