package com.torsavio.module.basecommon.event

/**
 * The driver has driven long enough to be asked to rest.
 */
class TiredEvent
