package com.torsavio.module.basecommon.event

/**
 * A cancelled order was dealt with elsewhere; the home screen rechecks whether it can go online.
 */
class OrderCancelNotifyEvent
