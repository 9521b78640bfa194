package com.torsavio.module.basecommon.event

/**
 * The home page summary should be reloaded.
 */
class HomePageDataEvent
