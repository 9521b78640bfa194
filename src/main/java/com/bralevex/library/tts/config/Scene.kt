package com.bralevex.library.tts.config

/** Where a spoken text comes from; each scene keeps its own barrier in SpeechManager. */
enum class Scene {
    Application,
    Push,
    Navigation
}
