/*
 * Registers five lazily built Koin singletons for JSON handling, preference storage, a preferences
 * data source, file storage and user-info mapping. Building the module calls registerModule, which
 * delegates to registerDefinitions1; each definition calls a public provide function that forwards
 * to a private create function. Some singletons are chained: the preferences storage pulls Context
 * and the shared Gson from the scope, and the data source pulls that storage. Each singleton is
 * created on its first request and reused afterwards.
 */
package app.di2

import android.content.Context
import app.repository.SharedPreferencesStorage
import com.google.gson.Gson
import app.storage.AndroidFileStorage
import com.prirador.shared.data.local.FileStorage
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.local.PreferencesStorage
import com.prirador.shared.data.mapper.UserInfoMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** Koin module with the singletons for local storage, preferences and user info mapping. */
object StorageModule {
val module: Module =
    module {
        registerModule(this)
    }
}

fun provideUserSettings(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): Gson = createUserSettings(scope, parametersDefinition)

/**
 * Only adds definitions to the module; nothing is instantiated here.
 */
fun registerModule(module: Module) {
    registerDefinitions1(module)
}

fun provideUserInfoMapper(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): UserInfoMapper = createUserInfoMapper(scope, parametersDefinition)

fun provideFileStorage(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): FileStorage = createFileStorage(scope, parametersDefinition)

fun providePreferencesStorage(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): PreferencesStorage = createPreferencesStorage(scope, parametersDefinition)

fun providePreferencesDataSource(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): PreferencesDataSource = createPreferencesDataSource(scope, parametersDefinition)

private fun registerDefinitions1(module: Module) {
    // Registration order does not constrain dependencies, because each singleton resolves its
    // dependencies from the scope only when it is first requested.
    module.single<Gson> { provideUserSettings(this, it) }
    module.single<PreferencesStorage> { providePreferencesStorage(this, it) }
    module.single<PreferencesDataSource> { providePreferencesDataSource(this, it) }
    module.single<FileStorage> { provideFileStorage(this, it) }
    module.single<UserInfoMapper> { provideUserInfoMapper(this, it) }
}

private fun createUserSettings(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): Gson = Gson()

/**
 * Needs a Context definition in the container; without one, the scope lookup throws when this
 * singleton is first resolved.
 */
private fun createPreferencesStorage(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): PreferencesStorage =
    SharedPreferencesStorage(
        scope.get<Context>(),
        scope.get<Gson>(),
    )

private fun createPreferencesDataSource(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): PreferencesDataSource = PreferencesDataSource(scope.get<PreferencesStorage>())

/**
 * androidContext() returns the Context given when Koin was started and fails if none was supplied.
 */
private fun createFileStorage(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): FileStorage = AndroidFileStorage(scope.androidContext())

private fun createUserInfoMapper(
    scope: Scope,
    parametersDefinition: ParametersHolder,
): UserInfoMapper = UserInfoMapper()
