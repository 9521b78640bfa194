package com.bralevex.library.baselibrary.event

/**
 * Asks the home screen to check whether the driver can go online and start work.
 */
class NoticeDriveEvent
