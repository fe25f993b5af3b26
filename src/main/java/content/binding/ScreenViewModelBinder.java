package content.binding;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binder.Collectors;
import binder.ScrollPositionFlow;
import binder.ViewModelBinder;

import cache.CacheEntry;

import databinding.WebScreenBinding;

import download.DownloadHandler;

import events.EventLogger;
import events.Session;

import flows.ReloadFlow;

import refresh.RefreshListener;

import useragent.UserAgent;

import webcontent.WebContent;

import webview.WebDownloadListener;

/**
 * Binds a WebViewViewModel to a WebScreenBinding. Each collector starts in the scope passed in,
 * and the page content is loaded once, during bind.
 */
public final class ScreenViewModelBinder implements ViewModelBinder {
   @Override
   public final void bind(L4.F_2 scope, D0.a_2 viewBinding, androidx.lifecycle.u0_2 model) {
      WebScreenBinding binding = (WebScreenBinding) viewBinding;
      WebViewViewModel viewModel = (WebViewViewModel) model;
      C4.l_2.e(scope, "coroutineScope");
      C4.l_2.e(binding, "binding");
      C4.l_2.e(viewModel, "viewModel");
      SwipeRefreshLayout refreshLayout = binding.root;
      CacheEntry cacheEntry = viewModel.webContentData.cacheEntry;
      // Pull-to-refresh stays off unless a cache entry exists and enables it.
      boolean refreshEnabled = false;
      if (cacheEntry != null) {
         refreshEnabled = cacheEntry.refreshEnabled;
      }

      refreshLayout.setEnabled(refreshEnabled);
      binding.root.setOnRefreshListener(new RefreshListener(viewModel));
      Collectors.collectIn(viewModel.loadingState, scope, new LoadingBlock(binding, null));
      WebView webView = binding.webView;
      WebContent webContent = viewModel.webContentData;
      if (webContent != null) {
         String baseUrl = webContent.baseUrl;
         String data = webContent.data;
         // A null body is loaded as an empty page instead of passing null to the web view.
         if (data == null) {
            data = "";
         }

         // The base URL is passed again as the history URL for this entry.
         webView.loadDataWithBaseURL(baseUrl, data, webContent.mimeType, webContent.encoding, baseUrl);
      }

      Collectors.collectIn(viewModel.pageState, scope, new PageStateBlock(binding, null));
      Collectors.collectIn(viewModel.chromeClient, scope, new ChromeClientBlock(binding, null));
      WebSettings settings = binding.webView.getSettings();
      settings.setBlockNetworkImage(false);
      settings.setBlockNetworkLoads(false);
      settings.setGeolocationEnabled(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(false);
      settings.setLoadsImagesAutomatically(true);
      settings.setMediaPlaybackRequiresUserGesture(true);
      settings.setNeedInitialFocus(true);
      settings.setSupportMultipleWindows(false);
      settings.setSupportZoom(true);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      settings.setAllowContentAccess(false);
      // File and content-provider URLs are refused, while network loads and network images are
      // allowed.
      settings.setAllowFileAccess(false);
      settings.setDatabaseEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setJavaScriptEnabled(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setMixedContentMode(2);
      settings.setUserAgentString(UserAgent.getUserAgent());
      // Pinch zoom stays available while the on-screen zoom buttons are hidden.
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      WebView downloadWebView = binding.webView;
      DownloadHandler requestDownload = viewModel.webViewClient;
      C4.l_2.e(requestDownload, "requestDownload");
      // Downloads that the page starts are handed to the view model's web view client.
      downloadWebView.setDownloadListener(new WebDownloadListener(requestDownload));
      Collectors.collectIn(viewModel.contentStatus, scope, new ContentStatusBlock(binding, null));
      Collectors.collectIn(viewModel.navigationEvent, scope, new NavigationBlock(binding, null));
      Collectors.collectIn(viewModel.pageUpdates, scope, new PageUpdatesBlock(binding, null));
      Collectors.collectIn(viewModel.theme, scope, new ThemeBlock(binding, null));
      Collectors.collectIn(viewModel.scrollToTop, scope, new ScrollToTopBlock(binding, null));
      // The saved scroll offset is restored before the scroll-position collector starts, so the
      // first reported position is the restored one.
      binding.webView.setScrollY(viewModel.generation);
      WebView scrollWebView = binding.webView;
      // Scroll positions of the web view are fed back to the view model.
      Collectors.collectLatestIn(J4.i_2.f(new ScrollPositionFlow(scrollWebView, null)), scope, new ScrollYBlock(viewModel, null));
      O4.f_2 pageStateFlow = androidx.lifecycle.t_2.a(viewModel.pageState);
      Collectors.observeIn(new O4.L_2(pageStateFlow, 0), scope, new VisibilityBlock(viewModel, scope, binding, null));
      EventLogger eventLogger = viewModel.eventLogger;
      // The reload flow is observed only when both an event logger and its session exist.
      if (eventLogger != null) {
         Session session = eventLogger.session;
         if (session != null) {
            Collectors.observeIn(new ReloadFlow(session, 3), scope, new SessionBlock(binding, scope, null));
         }
      }

   }

   @Override
   public final y6.a_2 c() {
      return z6.a_2.a_3.a();
   }
}
