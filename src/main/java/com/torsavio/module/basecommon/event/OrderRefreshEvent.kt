package com.torsavio.module.basecommon.event

/**
 * The server asks for the order data to be reloaded (push -103).
 */
class OrderRefreshEvent
