package com.bralevex.arch.mvp

import kotlin.reflect.KClass

/** Names the presenter class that an MVP screen creates (with its no-argument constructor). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(val presenter: KClass<out BasePresenter<*>>)
