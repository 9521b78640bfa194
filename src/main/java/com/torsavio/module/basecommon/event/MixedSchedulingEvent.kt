package com.torsavio.module.basecommon.event

/**
 * Asks the home screen to show the mixed-scheduling (flow share) tips before going online.
 */
class MixedSchedulingEvent
