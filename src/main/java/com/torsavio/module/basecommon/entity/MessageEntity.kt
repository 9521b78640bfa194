/*
 * Backend message; every field defaults to null, so JSON keys that are absent stay null.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

/**
 * 系统消息。Read and written by [MessageEntityJsonAdapter]; _id is the local row id.
 */
@JsonClass(generateAdapter = true)
data class MessageEntity(
    var messageNo: String? = null,
    var title: String? = null,
    var showRegion: Int? = null,
    var topFlag: Int? = null,
    var broadcastFlag: Int? = null,
    var broadcastText: String? = null,
    var summary: String? = null,
    var coverPicture: String? = null,
    var contextType: Int? = null,
    var context: String? = null,
    var messageTime: Long? = null,
    var topInvalidTime: Long? = null
) {
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore it, and copy()
     * gives 0.
     */
    var _id: Int = 0
}
