package com.torsavio.module.basecommon.event

/**
 * A new system message arrived; the message list is reloaded.
 */
class SystemMessageEvent
