/*
 * Adapts a reflected Field to MemberWrapper, rebuilding its type wrapper from the field's generic
 * type on every access.
 */
package com.bralevex.library

import java.lang.reflect.Field
import kotlin.reflect.jvm.internal.impl.load.java.structure.u438d

class FieldMemberWrapper(override val member: Field) : MemberWrapper(), u438d {
    // whether the wrapped field is an enum constant
    override fun ⲳ(): Boolean = member.isEnumConstant

    override val type: TypeWrapper
        get() = TypeWrapper.create(member.genericType)

    override fun ச(): Boolean = false
}
