package com.torsavio.module.basecommon.event

/**
 * The server cancelled a linked (continuous) order (push -117).
 */
class LinkedOrderCancelledEvent
