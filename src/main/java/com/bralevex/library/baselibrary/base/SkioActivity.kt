package com.bralevex.library.baselibrary.base

/** The base library's activity type that loaders take as their lifecycle owner. */
typealias SkioActivity = androidx.appcompat.app.AppCompatActivity
