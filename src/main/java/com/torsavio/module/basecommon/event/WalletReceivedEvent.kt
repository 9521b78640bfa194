package com.torsavio.module.basecommon.event

/**
 * Money arrived in the driver's wallet (push -106).
 */
class WalletReceivedEvent
