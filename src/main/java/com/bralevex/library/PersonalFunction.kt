package com.bralevex.library

import android.os.Bundle

/** An entry of the personal centre: the route it opens, its title and icon, a red dot (flag), extras. */
data class PersonalFunction<T>(
    val path: String,
    val title: String,
    val icon: T,
    val flag: Boolean = false,
    val bundle: Bundle? = null
)
