/*
 * Collects, through WebRequestBridge callbacks, where a web request is going and how. onUrl stores
 * the target URL after query-string decoding and route parsing. onRequest records a GET as a flag,
 * or for a POST records the URL, JSON body, content type and file flag, plus a navigation-parent
 * query parameter built from the body. State lives in public mutable fields that later callbacks
 * overwrite, and onComplete changes nothing.
 */
package app.content;

import routing.RouteOptions;
import routing.UrlRouter;
import app.util.QueryStrings;
import app.web.WebRequestBridge;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class WebNavigationRequestHandler implements WebRequestBridge.Callback {
    public String targetUrl;
    public boolean isGetRequest;
    public PostRequestInfo postRequest;
    public String navigationParent;
    public boolean isHandled;

    @Override
    public final void onUrl(String encodedUrl) {
        // A string that fails to decode or parse leaves targetUrl null, replacing any earlier
        // value.
        String decoded = QueryStrings.decode(encodedUrl);
        String url = null;
        if (decoded != null) {
            UrlRouter.INSTANCE.getClass();
            RouteOptions parsedUrl = UrlRouter.parse(decoded);
            if (parsedUrl != null) {
                url = parsedUrl.getUrl();
            }
        }
        this.targetUrl = url;
    }

    @Override
    public final void onRequest(WebRequestBridge.FormRequest request) {
        String json = request.json;
        String method = request.method;
        // GET sets only the flag and leaves the other fields as they were; methods other than GET
        // and POST change nothing.
        if (Intrinsics.areEqual(method, "GET")) {
            this.isGetRequest = true;
            return;
        }
        if (Intrinsics.areEqual(method, "POST")) {
            String url = request.url;
            String contentType = request.contentType;
            if (contentType == null) {
                // A POST with no content type is treated as an ordinary form post.
                contentType = "application/x-www-form-urlencoded";
            }
            // Without both a URL and a body, no PostRequestInfo is stored and any earlier one
            // stays in place.
            if (url != null && json != null) {
                this.postRequest = new PostRequestInfo(url, json, contentType, request.containsFile);
            }
            // The encoded body becomes a single query parameter named _kgourl_navigationparent; a
            // null body clears navigationParent.
            this.navigationParent = json != null
                    ? QueryStrings.param("_kgourl_navigationparent", QueryStrings.encode(json))
                    : null;
        }
    }

    /**
     * Value type for one recorded POST; url and json are required, while contentType may be null.
     */
    public static final class PostRequestInfo {
        public final String url;
        public final String json;
        public final String contentType;
        public final boolean isContainsFile;

        public PostRequestInfo(String url, String json, String contentType, boolean isContainsFile) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(json, "json");
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.isContainsFile = isContainsFile;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PostRequestInfo)) {
                return false;
            }
            PostRequestInfo postRequestInfo = (PostRequestInfo) obj;
            if (!Intrinsics.areEqual(this.url, postRequestInfo.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.json, postRequestInfo.json)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentType, postRequestInfo.contentType)) {
                return false;
            }
            return this.isContainsFile == postRequestInfo.isContainsFile;
        }

        @Override
        public final int hashCode() {
            // Objects.hashCode gives 0 for a null contentType, consistent with equals treating two
            // nulls as equal.
            int hash = ((this.url.hashCode() * 31 + this.json.hashCode()) * 31 + Objects.hashCode(this.contentType)) * 31;
            return Boolean.hashCode(this.isContainsFile) + hash;
        }

        @Override
        public final String toString() {
            return new StringBuilder("PostRequestInfo(url=").append(this.url).append(", json=").append(this.json).append(", contentType=").append(this.contentType)
                    .append(", isContainsFile=").append(this.isContainsFile).append(")").toString();
        }
    }

    @Override
    public final void onComplete(WebRequestBridge.Completion completion) {
    }
}
