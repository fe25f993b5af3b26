/*
 * Builds a geo: view intent from the q parameter and the last known location, and starts it from
 * the current activity in a coroutine, so handle returns without waiting.
 */
package bridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.content.ContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationProvider
import logging.Logger
import results.HandleResult
import support.UrlSchemeUtils

/**
 * Shows the place a page asks for (`kgobridge://location?q=...`) in a maps app, centred on the
 * device's last known location when there is one.
 */
class LocationBridgeHandler(
    private val scope: CoroutineScope,
    private val locationProvider: LocationProvider,
    private val getActivity: suspend () -> Activity,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "kgobridge") && contentRequest.route.toUri()?.host == "location"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        // A missing q becomes an empty query rather than null.
        val place = contentRequest.route.getParam("q").orEmpty()
        val here = locationProvider.lastKnownLocation()
        // With no known location the map centres on 0,0; for example, 52.1 and 4.3 give
        // geo:52.1,4.3?q= and then the encoded place.
        val centre = if (here != null) "${here.latitude},${here.longitude}" else "0,0"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$centre?q=" + Uri.encode(place)))
        // getActivity suspends, so the start runs in scope; if no app handles geo URIs, the
        // failure is only logged.
        scope.launch {
            try {
                getActivity().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.caught(e, "no maps app")
            }
        }
        return HandleResult.Consumed
    }
}
