package com.bralevex.arch.mvp

import kotlin.reflect.KClass

/** Names the presenter class that an MVP screen creates (with its no-argument constructor). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CreatePresenter(val presenter: KClass<out BasePresenter<*>>)
