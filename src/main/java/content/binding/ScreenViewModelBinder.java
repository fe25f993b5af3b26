/*
 * Wires a WebViewViewModel to the web screen. It sets up pull-to-refresh, loads the view model's
 * inline content into the WebView, applies WebView settings, a JavaScript interface and a download
 * listener. It also starts collectors in the given scope for loading, page, chrome, content-state,
 * navigation, theme and scroll data. The scroll position flows both ways: the saved scrollY is set
 * on the view before the scroll-position flow starts reporting new positions to the view model.
 * Session reloads are collected only when an event logger with a session exists.
 */
package content.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binder.FlowBindings;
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

import content.web.WebContentData;

import webview.WebDownloadListener;

public final class ScreenViewModelBinder implements ViewModelBinder {
   @Override
   public final void bind(CoroutineScope scope, ViewBinding viewBinding, ViewModel model) {
      WebScreenBinding binding = (WebScreenBinding) viewBinding;
      WebViewViewModel viewModel = (WebViewViewModel) model;
      Intrinsics.checkNotNullParameter(scope, "coroutineScope");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      SwipeRefreshLayout refreshLayout = binding.root;
      CacheEntry cacheEntry = viewModel.webContentData.cacheEntry;
      // Refresh stays off unless a cache entry exists and enables it.
      boolean refreshEnabled = false;
      if (cacheEntry != null) {
         refreshEnabled = cacheEntry.refreshEnabled;
      }

      refreshLayout.setEnabled(refreshEnabled);
      binding.root.setOnRefreshListener(new RefreshListener(viewModel));
      FlowBindings.collectValues(viewModel.loadingState, scope, new LoadingBlock(binding));
      WebView webView = binding.webView;
      WebContentData webContent = viewModel.webContentData;
      if (webContent != null) {
         String baseUrl = webContent.baseUrl;
         String data = webContent.data;
         // A null body is replaced, so loadDataWithBaseURL always gets text. The base URL is also
         // passed as the history URL.
         if (data == null) {
            data = "";
         }

         webView.loadDataWithBaseURL(baseUrl, data, webContent.mimeType, webContent.encoding, baseUrl);
      }

      FlowBindings.collectValues(viewModel.pageState, scope, new PageStateBlock(binding));
      FlowBindings.collectValues(viewModel.chromeClient, scope, new ChromeClientBlock(binding));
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
      settings.setAllowFileAccess(false);
      settings.setDatabaseEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setJavaScriptEnabled(true);
      // The page's script reaches the app through the view model's bridge.
      binding.webView.addJavascriptInterface(viewModel.getJsBridge(), "kgobridge");
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      // Every request this WebView makes uses the user agent string that UserAgent returns.
      settings.setUserAgentString(UserAgent.getUserAgent());
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      DownloadHandler requestDownload = viewModel.webViewClient;
      // The web view client also serves as the download handler. It must be non-null, or this
      // check throws before the listener is set.
      Intrinsics.checkNotNullParameter(requestDownload, "requestDownload");
      webView.setDownloadListener(new WebDownloadListener(requestDownload));
      FlowBindings.collectValues(viewModel.contentStateHandlerData, scope, new ContentStatusBlock(binding));
      FlowBindings.collectValues(viewModel.navigationHandlerData, scope, new NavigationBlock(binding));
      FlowBindings.collectValues(viewModel.pageUpdates, scope, new PageUpdatesBlock(binding));
      FlowBindings.collectValues(viewModel.theme, scope, new ThemeBlock(binding));
      FlowBindings.collectValues(viewModel.scrollToTop, scope, new ScrollToTopBlock(binding));
      // The saved offset is applied before the scroll-position flow is collected. That flow then
      // sends later positions to ScrollYBlock, which holds the view model.
      binding.webView.setScrollY(viewModel.scrollY);
      FlowBindings.collectLatest(FlowKt.callbackFlow(new ScrollPositionFlow(webView)), scope, new ScrollYBlock(viewModel));
      // Only non-null page states pass this filter. A LiveData-backed flow emits the current value
      // when collection starts, so a page state that is already set is handled at once.
      FlowBindings.collectEvents(FlowKt.filterNotNull(FlowLiveDataConversions.asFlow(viewModel.pageState)), scope, new VisibilityBlock(viewModel, scope, binding));
      EventLogger eventLogger = viewModel.eventLogger;
      // The logger and its session may each be null. Without both, no reload collector is started.
      if (eventLogger != null) {
         Session session = eventLogger.session;
         if (session != null) {
            FlowBindings.collectEvents(new ReloadFlow(session), scope, new SessionBlock(binding, scope));
         }
      }

   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
