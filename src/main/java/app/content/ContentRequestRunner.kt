/*
 * Turns a resource request into displayed content. runRequest tries the native content factory
 * first; for web requests it falls back to fetchAndHandle, which calls loadContent to run the HTTP
 * request and then handleResponse to sort the result by content type and status code.
 * finishRequest is the common end point: it records the request in the item's history and then
 * calls onLoaded, which sets the new view model. The item's history and the navigation view
 * model's liveViewModel are the state these methods share.
 */
package app.content

import android.view.ViewGroup
import app.errors.ContentRequestErrorHandler
import app.intercept.HttpRequest
import app.intercept.HttpRequestRunner
import messages.TransientMessageHelper
import app.nativecontent.NativeContent
import app.network.contentType
import app.network.hasRedirectedUrl
import app.network.toWebContent
import app.pipeline.ContentPipelineItem
import app.request.ResourceRequest
import app.request.WebResourceRequest
import resources.ResourceProvider
import routing.UrlRouter
import content.binding.NavigationViewModel
import content.binding.WebContentViewModel
import webview.WebContentViewModelCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import okhttp3.Response
import welbemex.kurogo.R

class ContentRequestRunner(
    coroutineScope: CoroutineScope,
    val resourceProvider: ResourceProvider,
    val httpRequestRunner: HttpRequestRunner,
    val transientMessageHelper: TransientMessageHelper,
    @JvmField val webContentViewModelCreator: WebContentViewModelCreator,
    val contentRequestErrorHandler: ContentRequestErrorHandler,
    val redirectHandler: (ContentRequest) -> Unit,
    val nativeContentViewModelFactory: suspend (ResourceRequest) -> NativeContent?,
    val darkModeSupplier: () -> Boolean
) {
    /**
     * Coroutines launched here run on the main dispatcher and stay under the parent scope's job;
     * only the 601 status uses it.
     */
    @JvmField
    val scope = coroutineScope + Dispatchers.Main

    suspend fun loadContent(
        request: ContentRequest,
        foreground: Boolean
    ): Response {
        val httpRequest = request.httpRequest
        // Map plus lets these headers replace same-named request headers, so a caller's own
        // color-scheme header is overwritten. A foreground load gets only the color-scheme header;
        // a background load also gets the background flag.
        val extraHeaders = buildMap<String, String> {
            if (!foreground) {
                put("X-Kurogo-Background-Load", "1")
            }
            put("Sec-CH-Prefers-Color-Scheme", if (darkModeSupplier()) "dark" else "light")
        }
        val updRequest = httpRequest.copy(headers = httpRequest.headers.orEmpty() + extraHeaders)

        // Progress message shown while the request is running
        val message = if (request.showMessage) {
            transientMessageHelper.show(
                TransientMessageHelper.Message(resourceProvider.getString(R.string.loading_message))
            )
        } else {
            null
        }
        // The finally block dismisses the progress message even when execute throws or the
        // coroutine is cancelled.
        try {
            return httpRequestRunner.execute(updRequest)
        } finally {
            message?.dismiss()
        }
    }

    suspend fun processRequestResult(
        result: NativeContent,
        viewModel: NavigationViewModel,
        handler: suspend (String) -> Unit,
        request: ResourceRequest,
        item: ContentPipelineItem,
    ) {
        val nativeViewModel = result.viewModel
        val descriptor = result.descriptor
        // The view model is published before history and the handler see the request, so the
        // handler runs with the new content already set.
        viewModel.liveViewModel.value = nativeViewModel
        item.history.add(request.toRequest())
        handler(descriptor.id)
    }

    suspend fun handleResponse(
        request: ContentRequest,
        response: Response,
        item: ContentPipelineItem,
        onLoaded: () -> Unit
    ): Boolean {
        val contentType = response.contentType()
        val code = response.code
        // A missing content type skips this check. For example, application/pdf is in neither set
        // and has no allowed prefix, so it is redirected. text/calendar is redirected even though
        // it starts with text/, and text/csv is redirected through externalTypes.
        if (contentType != null) {
            val supportedTypes = setOf("application/xml", "application/javascript", "application/json")
            val supportedPrefixes = setOf("text/", "image/", "font/", "application/x-")
            val externalTypes = setOf("text/csv")
            if (contentType == "text/calendar" || contentType in externalTypes ||
                (contentType !in supportedTypes && supportedPrefixes.none { contentType.startsWith(it) })
            ) {
                // Content types that can't be shown here go to the redirect handler
                redirectHandler(request)
                return false
            }
        }

        // Status codes 600 and above are app-specific
        when (code) {
            // A missing Location header, or a URL with no route, adds nothing, yet the method
            // still returns true.
            600 -> {
                response.header("Location")?.let { url ->
                    UrlRouter.route(url)?.let { route ->
                        item.sink.add(ContentRequest(route, HttpRequest(url)))
                    }
                }
            }

            // Messages are cleared asynchronously, and onLoaded is not called, so the screen keeps
            // its current content.
            601 -> {
                scope.launch {
                    transientMessageHelper.clear()
                }
            }

            603 ->
                finishRequest(response, request, item, onLoaded)

            else -> {
                // Successful, redirect and 4xx/5xx responses are shown. Any other code returns
                // false.
                if (response.isSuccessful || response.isRedirect || code >= 400 && code < 500 || code >= 500 && code < 600) {
                    finishRequest(response, request, item, onLoaded)
                } else {
                    return false
                }
            }
        }

        return true
    }

    // Loads the web resource over HTTP and hands the response to handleResponse
    suspend fun fetchAndHandle(
        request: WebResourceRequest,
        viewModel: NavigationViewModel,
        item: ContentPipelineItem,
        isForeground: (ContentPipelineItem) -> Boolean,
        doAfterRequest: () -> ViewGroup?,
        handler: suspend (String) -> Unit
    ): Boolean {
        val contentRequest = request.contentRequest
        val result = loadContent(contentRequest, isForeground(item))
        // The response is converted on the IO dispatcher because reading it can block.
        val webContent = withContext(Dispatchers.IO) {
            result.toWebContent(contentRequestErrorHandler)
        }

        // A response served only from the cache with the content already on screen needs no reload
        val fromCache = result.cacheResponse != null && result.networkResponse == null
        val current = viewModel.liveViewModel.value
        if (fromCache && current is WebContentViewModel && current.source.webContentData == webContent)
            return true

        // Nothing is built until finishRequest runs this, so a redirected or app-specific response
        // never creates a web view model.
        val onLoaded: () -> Unit = {
            viewModel.liveViewModel.value = webContentViewModelCreator.create(
                webContent, request, item, contentRequest, isForeground, handler, doAfterRequest
            )
        }
        return handleResponse(contentRequest, result, item, onLoaded)
    }

    suspend fun runRequest(
        request: ResourceRequest,
        viewModel: NavigationViewModel,
        item: ContentPipelineItem,
        isForeground: (ContentPipelineItem) -> Boolean,
        doAfterRequest: () -> ViewGroup?,
        handler: suspend (String) -> Unit
    ) : Boolean {
        // Native content wins. A null result falls through to the web path.
        val viewModelNative = nativeContentViewModelFactory(request)
        if (viewModelNative != null) {
            // Native content view model was created from the resource request
            processRequestResult(
                viewModelNative,
                viewModel,
                handler,
                request,
                item
            )
            return true  // Native view model doesn't require any more handling
        } else {
            // There is no native resource view model created from the request.
            if (request is WebResourceRequest) {
                return fetchAndHandle(
                    request,
                    viewModel,
                    item,
                    isForeground,
                    doAfterRequest,
                    handler
                )
            }
        }
        // A non-web request with no native content is reported as not handled.
        return false
    }

    suspend fun finishRequest(
        response: Response,
        request: ContentRequest,
        item: ContentPipelineItem,
        onLoaded: () -> Unit,
    ) {
        // Follow the URL the response finally came from; one that no route maps keeps the request
        val finalRequest = if (response.hasRedirectedUrl()) {
            // After a redirect, the request is rebuilt with the routed destination and its final
            // URL, so history records where the content actually came from.
            val url = response.request.url.toString()
            val route = UrlRouter.route(url)
            if (route != null) request.copy(route = route, httpRequest = HttpRequest(response.request.url.toString())) else request
        } else {
            request
        }
        // History is updated before onLoaded replaces the view model.
        item.history.add(finalRequest)
        onLoaded()
    }
}
