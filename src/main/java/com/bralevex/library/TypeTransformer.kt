/*
 * Declares a hook that may replace a computed type for a class id; Identity returns the type
 * unchanged.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.types.uf5c

/**
 * 类型转换接口
 */
interface TypeTransformer {
    fun transformType(classId: ClassId, computedType: uf5c): uf5c?

    /**
     * 默认的恒等转换器
     */
    object Identity : TypeTransformer {
        override fun transformType(classId: ClassId, computedType: uf5c): uf5c {
            return computedType
        }
    }
}
