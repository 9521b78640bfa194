package com.torsavio.module.basecommon.entity

import java.io.Serializable

/**
 * 混合调度信息；alertState 为 1 时出车前需要司机同意混合调度。
 */
data class SchedulingEntity(
    var alertState: Int? = null
) : Serializable
