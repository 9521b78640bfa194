package com.torsavio.module.basecommon.event

/**
 * The name MainPresenter subscribes under; it is the same class TcpUtil posts.
 */
typealias TcpBindSuccessEvent = TcpConnectedEvent
