package com.bralevex.library.baselibrary.event

/**
 * The session ended: isExpired is true when the server revoked the token (msg says why), false
 * when the app itself signs the driver out.
 */
data class TokenExpiredEvent(val isExpired: Boolean, val msg: String? = null)
