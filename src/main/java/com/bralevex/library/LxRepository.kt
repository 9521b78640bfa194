package com.bralevex.library

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.db.AppDao

/**
 * Data access for view models: local store (AppDao) and backend (LxApi).
 */
class LxRepository(val appDao: AppDao, val api: LxApi)
