package com.torsavio.module.basecommon.event

/**
 * Posted when the long connection has connected and passed authentication.
 */
class TcpConnectedEvent
