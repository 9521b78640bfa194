package com.bralevex.library.permission

/** The title and text that explain why a permission is asked for. */
data class PC(val title: String, val content: String)
