/*
 * Walks the subscriber's class chain up to Object and registers it with the default EventBus at
 * the first class that declares an @Subscribe method. If no class declares one, it does nothing,
 * avoiding EventBus's exception for subscribers without such methods.
 */
package com.torsavio.module.basecommon.event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** EventBus registration for bases whose subclasses may or may not subscribe to anything. */
object EventBusUtils {
    /** Registers subscriber when its class (or a superclass) has a public @Subscribe method. */
    @JvmStatic
    fun register(subscriber: Any) {
        var type: Class<*>? = subscriber.javaClass
        while (type != null && type != Any::class.java) {
            if (type.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                // The check lets repeated calls pass without EventBus's already-registered
                // exception.
                if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
                return
            }
            type = type.superclass
        }
    }
}
