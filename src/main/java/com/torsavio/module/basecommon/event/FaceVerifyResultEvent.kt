package com.torsavio.module.basecommon.event

/**
 * Posted by the face check screen when it closes; isPassed says whether the face matched and
 * useTts carries the flag the screen was opened with.
 */
data class FaceVerifyResultEvent(val isPassed: Boolean, val useTts: Boolean = false)
