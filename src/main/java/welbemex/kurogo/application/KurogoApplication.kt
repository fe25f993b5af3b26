package welbemex.kurogo.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import app.entrypoint.EntryPointDependenciesImpl
import app.entrypoint.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import routing.UrlRouter
import site.SiteConfig
import welbemex.kurogo.R

class KurogoApplication : Application() {
    /** The activity in front, set by the graph's activity observer (null while none is resumed). */
    var currentActivity: Activity? = null

    lateinit var dependencies: EntryPointDependenciesImpl
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        // The build may set these before start; otherwise the manifest meta-data gives them.
        val metaData = try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (buildIdentifier.isNullOrEmpty()) buildIdentifier = metaData?.getString("TelcharBuildIdentifier")
        if (versionName.isNullOrEmpty()) versionName = metaData?.getString("AppVersionName")
        // Library manifests are not merged, so WorkManager's own startup provider never runs.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        // Routes must parse before any activity handles an intent.
        if (siteUrl.isNullOrEmpty()) siteUrl = getString(R.string.site_url)
        UrlRouter.init(siteUrl!!, SiteConfig(siteUrl!!))
        dependencies = EntryPointDependenciesImpl(this)
        startKoin {
            androidContext(this@KurogoApplication)
            modules(appModules(dependencies))
        }
        dependencies.startActivityObserver()
        dependencies.startDeviceMetadataSync()
        dependencies.configureScreens()
        dependencies.startAppLock()
    }

    companion object {
        // lateinit companion properties are exposed to Java as static fields.
        lateinit var appContext: Context

        lateinit var instance: KurogoApplication

        @JvmField
        var buildIdentifier: String? = null

        @JvmField
        var versionName: String? = null

        /** The site's base URL; when the launcher sets none, the site_url string gives it. */
        @JvmField
        var siteUrl: String? = null

        /** True when the device has no network that reaches the internet. */
        @JvmStatic
        fun isNetworkDown(context: Context): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return true
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return true
            return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
