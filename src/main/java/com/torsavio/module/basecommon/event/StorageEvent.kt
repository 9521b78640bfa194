package com.torsavio.module.basecommon.event

/**
 * The server switched the cloud storage provider (push -118); "tencent" selects COS.
 */
data class StorageEvent(val provider: String?)
