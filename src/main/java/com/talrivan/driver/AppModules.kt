/*
 * Defines the app's dependency-injection modules as bean definitions: a single LxApi HTTP client,
 * a single database and its DAO, a per-request repository, and per-request view models. Each
 * definition's lambda runs only when that type is first requested (isEager is false). It resolves
 * its own dependencies from koinContext.instanceRegistry at that moment, so modules need not be
 * listed in dependency order. getModules hands out the list that was built once when the object
 * was initialized.
 */
package com.talrivan.driver

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.db.AppDao
import com.torsavio.module.basecommon.db.AppDatabase
import com.bralevex.library.DnsProvider
import com.bralevex.library.DriverViewModel
import com.bralevex.library.InstanceRequest
import com.bralevex.library.LxRepository
import com.bralevex.library.MainViewModel
import com.bralevex.library.ModuleDefinition
import com.bralevex.library.RequestInterceptor
import com.bralevex.library.androidContext
import com.bralevex.library.emptyParameterDefinition
import com.bralevex.library.http.base.VenusHttpClientHelper
import com.bralevex.library.module
import com.bralevex.library.util.json.MoshiFactory
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

object AppModules {
    /**
     * Both view models use Factory, so each request builds a new instance. Every instance receives
     * the same LxApi, because that type is registered as Single in apiModule.
     */
    private val viewModelModule: Function0<ModuleDefinition> = module {
        val kind = Kind.Factory
        val mainViewModelDefinition = BeanDefinition(
            name = "",
            primaryType = MainViewModel::class,
            kind = kind,
            isEager = false,
            allowOverride = false,
            definition = {
                MainViewModel(
                    koinContext.instanceRegistry.resolve<LxApi>(
                        InstanceRequest("", LxApi::class, null, emptyParameterDefinition())
                    )
                )
            }
        )
        definitions.add(mainViewModelDefinition)
        // View models are also registered under the ViewModel type
        mainViewModelDefinition.bind(ViewModel::class)
        val driverViewModelDefinition = BeanDefinition(
            name = "",
            primaryType = DriverViewModel::class,
            kind = kind,
            isEager = false,
            allowOverride = false,
            definition = {
                DriverViewModel(
                    koinContext.instanceRegistry.resolve<LxApi>(
                        InstanceRequest("", LxApi::class, null, emptyParameterDefinition())
                    )
                )
            }
        )
        definitions.add(driverViewModelDefinition)
        driverViewModelDefinition.bind(ViewModel::class)
    }

    /**
     * Factory kind means each resolve creates a new LxRepository. Its AppDao and LxApi are Single
     * beans, so all repositories share one DAO and one API client.
     */
    private val repositoryModule: Function0<ModuleDefinition> = module {
        val repositoryDefinition = BeanDefinition(
            name = "",
            primaryType = LxRepository::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = {
                val appDao = koinContext.instanceRegistry.resolve<AppDao>(
                    InstanceRequest("", AppDao::class, null, emptyParameterDefinition())
                )
                val api = koinContext.instanceRegistry.resolve<LxApi>(
                    InstanceRequest("", LxApi::class, null, emptyParameterDefinition())
                )
                LxRepository(appDao, api)
            }
        )
        definitions.add(repositoryDefinition)
    }

    /**
     * Single kind builds the HTTP client on the first resolve and reuses it afterwards. Every call
     * made through the created LxApi goes through the added RequestInterceptor, DnsProvider and
     * the Moshi instance from MoshiFactory.
     */
    private val apiModule: Function0<ModuleDefinition> = module {
        val apiDefinition = BeanDefinition(
            name = "",
            primaryType = LxApi::class,
            kind = Kind.Single,
            isEager = false,
            allowOverride = false,
            definition = {
                VenusHttpClientHelper.getInstance().getBaseBuilder()
                    .addInterceptor(RequestInterceptor())
                    .setDispatcherRequests(64, 32)
                    .setHttpTimeout(10L, 10L, 10L)
                    .setDns(DnsProvider.getInstance())
                    .setMoshi(MoshiFactory.build())
                    .build()
                    .create(LxApi::class.java)
            }
        )
        definitions.add(apiDefinition)
    }

    /**
     * androidContext() is called only when AppDatabase is first resolved, so the container must
     * already have the Android context registered by then.
     */
    private val databaseModule: Function0<ModuleDefinition> = module {
        val kind = Kind.Single
        val appDatabaseDefinition = BeanDefinition(
            name = "",
            primaryType = AppDatabase::class,
            kind = kind,
            isEager = false,
            allowOverride = false,
            definition = { AppDatabase.getInstance(androidContext()) }
        )
        definitions.add(appDatabaseDefinition)
        // The DAO comes from the resolved AppDatabase singleton rather than a new database, so
        // every DAO user shares one database instance.
        val appDaoDefinition = BeanDefinition(
            name = "",
            primaryType = AppDao::class,
            kind = kind,
            isEager = false,
            allowOverride = false,
            definition = {
                koinContext.instanceRegistry.resolve<AppDatabase>(
                    InstanceRequest("", AppDatabase::class, null, emptyParameterDefinition())
                ).appDao()
            }
        )
        definitions.add(appDaoDefinition)
    }

    /**
     * Object properties initialize in declaration order, so this list must stay above appModules.
     * If it were declared below, createModuleList would read a not-yet-set field and addAll would
     * fail.
     */
    private val allModules: List<Function0<ModuleDefinition>> =
        listOf(viewModelModule, repositoryModule, apiModule, databaseModule)

    /**
     * Computed once during object initialization; later calls to getModules return this same list.
     */
    private val appModules: List<Function0<ModuleDefinition>> = createModuleList()

    /**
     * Returns a new ArrayList on every call, so callers may modify their copy without affecting
     * appModules.
     */
    @JvmStatic
    fun createModuleList(): List<Function0<ModuleDefinition>> {
        val list = ArrayList<Function0<ModuleDefinition>>()
        list.addAll(allModules)
        return list
    }

    @JvmStatic
    fun getModules(): List<Function0<ModuleDefinition>> {
        return appModules
    }
}
