/*
 * Robolectric test of a whole download. It builds a DownloadCoordinator around a plain activity
 * and starts a request for a URL marked as a download. It checks that the download manager gets
 * the URL without the marker and that the snackbar shows. It then plays the download service by
 * writing the file and setting the status to successful. Finally it checks that a view intent
 * opens the copied file through a content URI with read permission.
 */
package app.content

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.download.DownloadManagerFacade
import app.download.DownloadResultHandler
import app.intercept.HttpRequest
import app.intercept.waitFor
import app.snackbar.SnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.UrlRouter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    // Each test starts the application, and with it Koin, again.
    @After
    fun stopApp() = stopKoin()

    /**
     * Searches the view tree depth-first for a TextView with exactly this text; other leaf views
     * never match.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun aDownloadShowsItsSnackbarAndOpensTheFile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = activity.applicationContext
        // Maps the pdf extension so the MIME lookup gives application/pdf, the type the opened
        // intent is checked for.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        // Built as the app's graph builds it, with the test's activity in front.
        val coordinator = DownloadCoordinator(
            context, CoroutineScope(Dispatchers.Default), DownloadManagerFacade(context),
            DownloadResultHandler(context), SnackbarHelper { activity },
        )
        val url = "https://site.example.edu/files/report.pdf?_kgourl_type=download"

        assertTrue(coordinator.startDownload(ContentRequest(UrlRouter.parse(url)!!, HttpRequest(url))))

        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        // The coordinator works on Dispatchers.Default, so the request and the snackbar text are
        // waited for rather than read at once.
        waitFor { downloads.requestCount == 1 && shows(activity.window.decorView, "Downloading…") }
        val request = downloads.getRequest(0)
        // The _kgourl_type query parameter is not part of the URI handed to the download manager.
        assertEquals("https://site.example.edu/files/report.pdf", shadowOf(request).uri.toString())
        // The download service finishes: the file is in place and the status says so.
        File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs() }.writeText("%PDF-1.4")
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL

        var opened: Intent? = null
        // Keeps the first started activity's intent once one appears.
        waitFor { shadowOf(context as android.app.Application).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("application/pdf", opened!!.type)
        // The file is served from the shared folder under the app's files directory, with read
        // permission granted to the viewer.
        assertEquals("content://welbemex.kurogo.FileAuthority/shared/report.pdf", opened!!.data.toString())
        assertTrue(opened!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("%PDF-1.4", File(context.filesDir, "shared/report.pdf").readText())
    }
}
