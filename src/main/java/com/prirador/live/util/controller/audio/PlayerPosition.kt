package com.prirador.live.util.controller.audio

/** Where a play, pause or stop of the audio player came from, as the analytics report it. */
enum class PlayerPosition {
    AudioPlayer,
    ExpandedAudioPlayer,
    TextToSpeechButton,
    TeaserAudioButton,
    AppClose,
    System
}
