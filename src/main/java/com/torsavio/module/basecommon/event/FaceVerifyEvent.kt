package com.torsavio.module.basecommon.event

/**
 * The name MainPresenter subscribes under; it is the same class FaceVerifyAct posts.
 */
typealias FaceVerifyEvent = FaceVerifyResultEvent
