/*
 * Drives the module screen and its login activity under Robolectric against a local SiteServer,
 * covering the guest redirect, a wrong password, a successful sign-in with its token storage,
 * sign-out, backing out of the login, and the app lock after a remember-me sign-in. Each test
 * starts ModuleActivity and waits until the home page is the current pipeline entry. It then taps
 * the account link so the screen starts TabLoginActivity for a result, and builds that activity
 * from the captured intent. The login form is posted directly with HttpURLConnection, and the
 * answer is fed into the login web view's script callback; the login's result is then handed back
 * to the module screen with receiveResult. The server, the static siteUrl, Koin, Timber's trees
 * and the keystore entry are shared state that tearDown resets.
 */
package welbemex.kurogo.activity

import android.util.Base64
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import app.intercept.tapLink
import app.intercept.waitFor
import app.login.LoginRequestState
import content.binding.AuthMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import keys.KeyManager
import keys.KeyNames
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowLog
import storage.Prefs
import stubs.AndroidKeyStoreStandIn
import stubs.SiteServer
import timber.log.Timber
import ui.PipelineStates
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.login.EncryptServiceV23

/** Signing in through the login activity that the app starts, against the site stand-in's login module. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {
    /**
     * A var so the login-off test can replace it with a server over a changed copy of the site;
     * site, app and loginUrl are getters, so they follow that replacement.
     */
    private var server = SiteServer().apply { start() }
    private val site get() = server.baseUrl()
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication
    /**
     * The first URL the login activity is expected to load: the site's login module with the login
     * action and the "site" authority.
     */
    private val loginUrl get() = "${site}login/?_kgologin_action=login&_kgologin_authority=site"

    /**
     * Runs when JUnit builds the test instance, so the static siteUrl points at this test's server
     * before any activity is built.
     */
    init {
        KurogoApplication.siteUrl = site
    }

    @After
    fun tearDown() {
        stopKoin()
        // Stops whichever server is current, including one a test swapped in.
        server.stop()
        // Cleared so the next test does not start against this test's stopped server.
        KurogoApplication.siteUrl = null
        // Timber's trees are static, so a DebugTree planted by one test would otherwise keep
        // logging in later ones.
        Timber.uprootAll()
        // The remember-me key would lock the next test's app.
        runCatching { KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry(KeyManager.KEY_ALIAS) }
    }

    @Test
    fun aGuestOpeningTheAccountPageGetsTheLoginActivity() {
        // openAccount returns the captured start request and the login activity built from it.
        val (started, login) = openAccount(start())
        // The login activity is started for a result with request code 30 and a result_runner
        // extra of REDIRECT, and its web view loads loginUrl.
        assertEquals(30, started.requestCode)
        assertEquals("REDIRECT", started.intent.getStringExtra("result_runner"))
        assertEquals(loginUrl, shadowOf(webView(login.get())).lastLoadedUrl)
    }

    @Test
    fun aWrongPasswordKeepsTheLoginPageWithTheSitesMessage() {
        val (_, login) = openAccount(start())
        // submit returns the site's answer body; the wrong password leaves the login activity
        // running with the site's message.
        assertTrue(submit(login.get(), "username=jo&password=wrong").contains("Wrong user name or password."))
        assertFalse(login.get().isFinishing)
    }

    @Test
    fun theRightPasswordShowsTheSignedInUserAndRunsTheSideEffects() {
        // Installed before the activity starts, so the sign-in path's key work has a keystore
        // under Robolectric; tearDown deletes KeyManager.KEY_ALIAS from it.
        AndroidKeyStoreStandIn.install()
        // The DebugTree routes Timber lines to ShadowLog, where the analytics event is looked for.
        Timber.plant(Timber.DebugTree())
        val activity = start()
        // The site's JSON answer for a good password carries the token that must come out of
        // storage below.
        val token = JSONObject(signIn(activity, "username=jo&password=secret")).getString("token")
        // The site's response is loaded again: the user menu shows the signed-in user.
        waitFor { app.dependencies.toolbarViewModel.userMenu.value?.name == "Jo Example" }
        waitFor { shown() == "${site}home/" }
        // Login event logged; then, the hooks through, the token goes to EncryptServiceV23, which stores it under its key.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("analytics event Login(") })
        // Robolectric only records the started service, so the test builds EncryptServiceV23 from
        // that intent and runs onHandleIntent itself on this thread.
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(EncryptServiceV23::class.java, service).create().get().onHandleIntent(service)
        // The stored token sits under the site's key as Base64 ciphertext, and its GCM IV sits
        // under "EncryptServiceV23" plus that key; decrypting with a 128-bit tag and the service's
        // key must give back the exact token.
        val key = KeyNames.toKey("site")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, EncryptServiceV23.getOrCreateKey(key), GCMParameterSpec(128, Base64.decode(Prefs.get().getString("EncryptServiceV23$key", null), Base64.DEFAULT)))
        assertEquals(token, String(cipher.doFinal(Base64.decode(Prefs.get().getString(key, null), Base64.DEFAULT))))
    }

    @Test
    fun signingOutShowsTheGuestAgainAndDropsTheToken() {
        AndroidKeyStoreStandIn.install()
        Timber.plant(Timber.DebugTree())
        val activity = start()
        signIn(activity, "username=jo&password=secret")
        waitFor { app.dependencies.toolbarViewModel.userMenu.value?.name == "Jo Example" }
        // The login request the messaging links wait for is completed, and skipped after the sign-out.
        assertEquals(LoginRequestState.Completed, app.dependencies.settings.menuState.value)
        // A value is put under the site's key so the later wait can see the sign-out remove it.
        Prefs.get().edit().putString(KeyNames.toKey("site"), "stored").commit()
        // Sign-out is a link in the home page carrying the logout action for the "site" authority.
        tap(activity, "${site}home/?_kgologin_action=logout&_kgologin_authority=site")
        // The site's response is loaded again, for a guest now; the sign-out's side effects ran.
        waitFor { app.dependencies.toolbarViewModel.userMenu.value?.name == "guest" }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("analytics event Logout(") })
        waitFor { Prefs.get().getString(KeyNames.toKey("site"), null) == null }
        waitFor { app.dependencies.settings.menuState.value == LoginRequestState.Skipped }
    }

    @Test
    fun backingOutOfALoginEnabledSiteOpensItsLoginUrl() {
        // With login enabled in the site's response, backing out of the login makes the module
        // screen show loginUrl itself.
        backOut(start())
        waitFor { shown() == loginUrl }
    }

    @Test
    fun backingOutOfALoginOffSiteReturnsToTheReferrer() {
        // Copies the site and flips "enabled": true to false in index.json; every occurrence of
        // that exact text is replaced.
        val root = Files.createTempDirectory("site").toFile().also { File("stubs/site").copyRecursively(it) }
        root.resolve("index.json").run { writeText(readText().replace("\"enabled\": true", "\"enabled\": false")) }
        server.stop()
        // Port 0 takes any free port, so the base URL changes and siteUrl must be set again before
        // the activity starts.
        server = SiteServer(root.toPath(), 0).apply { start() }
        KurogoApplication.siteUrl = site
        val activity = start()
        backOut(activity)
        // The referrer is asked for again, and the site sends the guest to its login again.
        awaitLogin(activity)
        // The account page was requested twice: once for the first tap and once more after backing
        // out.
        assertEquals(2, server.seen.count { it.uri == "/account/" })
    }

    @Test
    fun afterARememberMeSignInReturningToTheAppShowsTheOverlayOnFocusLoss() {
        AndroidKeyStoreStandIn.install()
        // The controller is kept, not just the activity, so the test can pause, stop, restart and
        // resume it.
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        waitFor { shown() == "${site}home/" }
        signIn(controller.get(), "username=jo&password=secret&remember=on")
        val lock = app.dependencies.appLockManager.session()
        // A remember-me sign-in turns the lock session's enabled flag on.
        waitFor { lock.enabled.value }
        // Leaving and coming back through the lifecycle is what sets activeLock.
        controller.pause().stop()
        controller.restart().resume()
        waitFor { lock.activeLock.value != null }
        val overlay = controller.get().viewModel.screenViewModel.authOverlay
        // A focus loss while locked shows the overlay in AppLockMode; regaining focus clears it.
        controller.get().onWindowFocusChanged(false)
        assertEquals(AuthMode.AppLockMode.INSTANCE, overlay.value?.mode)
        controller.get().onWindowFocusChanged(true)
        assertNull(overlay.value)
    }

    private fun start() = Robolectric.buildActivity(ModuleActivity::class.java).setup().get().also { waitFor { shown() == "${site}home/" } }

    /**
     * The URL of the active pipeline's current entry, or null while the pipeline has none.
     */
    private fun shown() = PipelineStates.currentEntry(app.dependencies.contentPipelineController.pipelineStateFlow.value)?.currentUrl()?.getUrl()

    /**
     * Walks the view tree level by level: each sequence element is the list of views at one depth,
     * and ifEmpty(null) ends the walk when a level has no children. It picks the first WebView
     * that loaded a URL (the login page) or holds the home page's data, and throws
     * NoSuchElementException while there is none.
     */
    private fun webView(activity: android.app.Activity): WebView = generateSequence(listOf(activity.window.decorView)) { views ->
        views.flatMap { view -> (view as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) } ?: emptyList() }.ifEmpty { null }
    }.flatten().filterIsInstance<WebView>().first { shadowOf(it).lastLoadedUrl != null || shadowOf(it).lastLoadDataWithBaseURL?.baseUrl == "${site}home/" }

    /** Taps the home page's link to the account page: the login activity it starts runs. */
    private fun openAccount(activity: ModuleActivity): Pair<IntentForResult, ActivityController<TabLoginActivity>> {
        tap(activity, "${site}account/")
        val started = awaitLogin(activity)
        // Robolectric does not run the started activity, so TabLoginActivity is built and set up
        // from the captured intent.
        return started to Robolectric.buildActivity(TabLoginActivity::class.java, started.intent).setup()
    }

    /** Taps a link to [url] in the home page, through its web view's client. */
    private fun tap(activity: ModuleActivity, url: String) {
        // webView throws until a matching web view exists, so its success is polled first.
        waitFor { runCatching { webView(activity) }.isSuccess }
        val home = webView(activity)
        tapLink(home, url)
    }

    private fun awaitLogin(activity: ModuleActivity): IntentForResult {
        var started: IntentForResult? = null
        // nextStartedActivityForResult removes each entry it returns, so started activities other
        // than TabLoginActivity are consumed and skipped while waiting.
        waitFor { started = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == TabLoginActivity::class.java.name }; started != null }
        return started!!
    }

    /**
     * Plays the login activity's web view: posts the login form with [fields], keeps the site's cookies and shows
     * the site's answer, whose text the page's script gives when it is JSON. Returns the answer.
     */
    private fun submit(login: TabLoginActivity, fields: String): String {
        // The POST goes straight to the server with "authority=site&" followed by the fields,
        // since the shadowed web view loads nothing.
        val post = URL("${site}login/").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("authority=site&$fields".toByteArray()) }
        val answer = post.inputStream.bufferedReader().readText()
        // One Set-Cookie value is copied into CookieManager for the site, so the app's cookie
        // store holds the session the site just set.
        post.getHeaderField("Set-Cookie")?.let { CookieManager.getInstance().setCookie(site, it) }
        val webView = webView(login)
        // Finishing the page makes the activity evaluate its script; the callback then receives a
        // JSON answer quoted as a JavaScript string, or "false" when the answer is not JSON.
        webView.webViewClient.onPageFinished(webView, "${site}login/")
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(if (post.contentType.startsWith("application/json")) JSONObject.quote(answer) else "false")
        return answer
    }

    /** Signs in with [fields] and hands the login activity's result to the module screen. */
    private fun signIn(activity: ModuleActivity, fields: String): String {
        val (started, login) = openAccount(activity)
        val answer = submit(login.get(), fields)
        // A successful sign-in finishes the login activity.
        assertTrue(login.get().isFinishing)
        // Delivers the login's result code and intent to the module screen as an answer to the
        // original start request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(login.get()).resultCode, shadowOf(login.get()).resultIntent)
        login.pause().stop().destroy()
        return answer
    }

    private fun backOut(activity: ModuleActivity) {
        val (started, login) = openAccount(activity)
        // Back press ends the login; whatever result it set on backing out is delivered to the
        // module screen.
        login.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(started.intent, shadowOf(login.get()).resultCode, shadowOf(login.get()).resultIntent)
    }
}
