package com.bralevex.library

/** Moshi's reflective adapter factory for Kotlin classes (defers to generated adapters). */
typealias KotlinAdapterFactory = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
