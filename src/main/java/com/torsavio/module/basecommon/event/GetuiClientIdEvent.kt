package com.torsavio.module.basecommon.event

/**
 * The push client id, posted sticky so a later subscriber still uploads it.
 */
data class GetuiClientIdEvent(val clientId: String?)
