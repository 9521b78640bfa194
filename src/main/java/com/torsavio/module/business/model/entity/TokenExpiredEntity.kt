package com.torsavio.module.business.model.entity

/**
 * Body of push -105: the token that was revoked and the text to show.
 */
data class TokenExpiredEntity(val token: String?, val msg: String?)
