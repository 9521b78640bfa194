/*
 * A small container. module() wraps a body that fills a ModuleDefinition, and KoinContext.start
 * runs each body and loads its definitions into an InstanceRegistry. resolve later picks a
 * definition by name and type and returns either a new factory object or the shared single. Eager
 * singles are built at the end of start.
 */
package com.bralevex.library

import android.content.Context
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

/**
 * The app's dependency container (Koin 1.0 style): modules declare definitions, the registry
 * makes instances on request.
 */
class KoinContext private constructor(val androidContext: Context?) {

    val instanceRegistry = InstanceRegistry()

    companion object {
        @Volatile
        private var current: KoinContext? = null

        @JvmStatic
        fun get(): KoinContext = current ?: throw IllegalStateException("KoinContext is not started")

        @JvmStatic
        fun start(androidContext: Context?, modules: List<Function0<ModuleDefinition>>): KoinContext {
            val context = KoinContext(androidContext)
            // Published before the module bodies run, since androidContext() and koinContext call
            // KoinContext.get() inside them.
            current = context
            modules.forEach { context.instanceRegistry.addAll(it().definitions) }
            context.instanceRegistry.createEagerInstances()
            return context
        }
    }
}

class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Any?,
    val parameters: ParameterDefinition
)

/**
 * Default for requests without parameters: each call gives an empty ParameterList.
 */
fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }

class InstanceRegistry {
    private val definitions = ArrayList<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any?>()

    @Synchronized
    fun addAll(list: List<BeanDefinition<*>>) {
        list.forEach { def ->
            val clash = definitions.firstOrNull { it.name == def.name && it.primaryType == def.primaryType }
            if (clash != null) {
                if (!def.allowOverride) throw IllegalStateException("Already defined: $clash")
                definitions.remove(clash)
            }
            definitions.add(def)
        }
    }

    /** Primary-type matches win over bound types. */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val def = synchronized(this) {
            // An empty name matches every definition.
            val named = definitions.filter { request.name.isEmpty() || it.name == request.name }
            // E.g. with one definition bound to LxApi and another whose primary type is LxApi, the
            // latter wins even if it is listed later.
            named.firstOrNull { it.primaryType == request.clazz }
                ?: named.firstOrNull { it.answers(request.clazz) }
        } ?: throw IllegalStateException("No definition found for ${request.clazz.qualifiedName}")
        return instanceOf(def, request.parameters) as T
    }

    private fun instanceOf(def: BeanDefinition<*>, parameters: ParameterDefinition): Any? {
        if (def.kind == Kind.Factory) return def.definition(parameters())
        synchronized(singles) {
            // containsKey, not a null check, so a single whose definition returned null is still
            // built only once.
            if (singles.containsKey(def)) return singles[def]
        }
        // Built outside the lock so a definition may resolve others; two racing threads may both
        // build, but only the first stored instance is kept and returned to both.
        val instance = def.definition(parameters())
        synchronized(singles) {
            return if (singles.containsKey(def)) singles[def] else instance.also { singles[def] = it }
        }
    }

    fun createEagerInstances() {
        // Copied under the registry lock, then built outside it.
        val eager = synchronized(this) { definitions.filter { it.isEager && it.kind == Kind.Single } }
        eager.forEach { instanceOf(it, emptyParameterDefinition()) }
    }
}

/** A module's body: what it adds to [definitions] is loaded when Koin starts. */
class ModuleDefinition {
    val definitions = ArrayList<BeanDefinition<*>>()

    val koinContext: KoinContext get() = KoinContext.get()
}

fun module(body: ModuleDefinition.() -> Unit): Function0<ModuleDefinition> = { ModuleDefinition().apply(body) }

/** The Context given to startKoin. */
fun ModuleDefinition.androidContext(): Context =
    koinContext.androidContext ?: throw IllegalStateException("No Android context given to startKoin")
