/*
 * Builds one Koin module whose singletons and view models take their parts from the dependency
 * graph passed in; the graph itself is registered as a singleton too.
 */
package app.entrypoint

import app.content.ConnectivityMessageViewModel
import app.network.NetworkStatus
import binder.AccountStore
import binder.BinderRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.plus
import module.ModuleViewModel
import navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import resources.ResourceProvider
import screen.SessionViewModel

/** What the activities and binders get from Koin, all backed by the app's one graph. */
fun appModules(dependencies: EntryPointDependenciesImpl): Module = module {
    single { dependencies }
    single { BinderRegistry() }
    // The navigator comes from the graph's service factory at index 3 and is cast when first
    // resolved.
    single { LazyServiceFactory(dependencies, 3).invoke() as Navigator }
    single { AccountStore() }
    single { ModuleViewModel.ContentController(dependencies) }
    viewModel { ModuleViewModel(get(), dependencies.screenViewModel, get(), dependencies) }
    viewModel {
        // Only NetworkStatus values of the graph's network flow reach this view model, which runs
        // on the main dispatcher within the graph's scope.
        ConnectivityMessageViewModel(
            dependencies.networkStatus.filterIsInstance<NetworkStatus>(),
            ResourceProvider(androidContext()),
            dependencies.coroutineScope + Dispatchers.Main,
        )
    }
    viewModel { SessionViewModel() }
}
