package app.web

/** What a page's script reports about a navigation it starts. */
class WebRequestBridge {

    interface Callback {
        fun onUrl(url: String)

        fun onRequest(request: FormRequest)

        fun onComplete(completion: Completion)
    }

    /** A form the page submits. */
    class FormRequest(
        @JvmField val method: String?,
        @JvmField val url: String?,
        @JvmField val json: String?,
        @JvmField val contentType: String?,
        @JvmField val containsFile: Boolean,
    )

    class Completion
}
