package com.torsavio.module.basecommon.event

/**
 * The unread message count changed.
 */
class UnreadMessageUpdateEvent
