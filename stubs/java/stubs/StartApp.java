// The start command, standing in for a device: launches the app's real Application and ModuleActivity
// under Robolectric against the site stand-in server, prints what the first screen shows and writes a
// screenshot to target/start-screen.png. Run it with `mvn -B test -Dtest=StartApp`; its name keeps it
// out of the normal test run.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.navigation.NavigationBarView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;
import welbemex.kurogo.activity.ModuleActivity;
import welbemex.kurogo.application.KurogoApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the site server and points the app at it before the lazily created Application exists,
 * marks the network online, and builds ModuleActivity. It then steps the looper until a web view
 * holds a page, prints the screen and draws it to a file; stop() then shuts the server and Koin
 * after the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the Application starts only once the site setting is in place
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final long LOAD_TIMEOUT_MS = 30_000;
    private static final long STEP_MS = 50;
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

    private SiteServer site;

    @After
    public void stop() {
        if (site != null) site.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void start() throws Exception {
        SiteServer server = new SiteServer();
        server.start();
        site = server;
        KurogoApplication.siteUrl = site.baseUrl();
        AndroidKeyStoreStandIn.install();
        // The device is online: Robolectric's network has no capabilities until given some.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);

        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class).setup();
        ModuleActivity activity = controller.get();
        boolean loaded = waitForPage(activity);

        System.out.println("== first screen (site " + site.baseUrl() + ")" + (loaded ? "" : ", no page after " + LOAD_TIMEOUT_MS / 1000 + " s"));
        print(activity);
        File png = screenshot(activity, new File("target", "start-screen.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
        controller.pause().stop().destroy();
    }

    /** Runs the main looper in step with real time (network calls run on other threads) until a web view got a page. */
    private static boolean waitForPage(ModuleActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + LOAD_TIMEOUT_MS;
        boolean loaded = false;
        while (!loaded && System.currentTimeMillis() < end) {
            step();
            for (WebView webView : find(activity.getWindow().getDecorView(), WebView.class)) {
                ShadowWebView shadow = shadowOf(webView);
                loaded |= shadow.getLastLoadedUrl() != null || shadow.getLastLoadDataWithBaseURL() != null;
            }
        }
        // As a device's WebView would, each page reports its <title> when it has finished loading; the
        // report repeats for a while, as the web screen's collectors start on threads of their own.
        for (int i = 0; i < 20; i++) {
            for (WebView webView : find(activity.getWindow().getDecorView(), WebView.class)) {
                ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
                Matcher title = page == null ? null : TITLE.matcher(page.data);
                if (title == null || !title.find() || webView.getWebViewClient() == null) continue;
                // The title goes into the shadow's history only on the first of the 20 rounds, so
                // the later repeats of onPageFinished add no duplicate entries.
                if (i == 0) shadowOf(webView).pushEntryToHistory(title.group(1));
                webView.getWebViewClient().onPageFinished(webView, page.baseUrl);
            }
            step();
        }
        return loaded;
    }

    private static void step() throws InterruptedException {
        // A device's main looper runs by itself, but Robolectric's main looper runs posted work
        // only when idled. Sleeping the same 50 ms before idling keeps its clock in step with the
        // real time spent by the network threads.
        Thread.sleep(STEP_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
    }

    private static void print(ModuleActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        CharSequence title = bar != null ? bar.getTitle() : activity.getTitle();
        System.out.println("title: " + title + (bar != null && !bar.isShowing() ? " (toolbar hidden)" : ""));
        View decor = activity.getWindow().getDecorView();
        List<NavigationBarView> navigations = find(decor, NavigationBarView.class);
        if (navigations.isEmpty()) System.out.println("tabs: none shown");
        for (NavigationBarView navigation : navigations) {
            Menu menu = navigation.getMenu();
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                boolean selected = menu.getItem(i).getItemId() == navigation.getSelectedItemId();
                tabs.add((selected ? "*" : "") + menu.getItem(i).getTitle());
            }
            System.out.println("tabs: " + tabs + " (* selected)");
        }
        List<WebView> webViews = find(decor, WebView.class);
        if (webViews.isEmpty()) System.out.println("web view: none");
        for (WebView webView : webViews) {
            ShadowWebView shadow = shadowOf(webView);
            ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
            if (page == null) {
                System.out.println("web view: last loadUrl " + shadow.getLastLoadedUrl());
            } else {
                String html = page.data == null ? "" : page.data.replaceAll("\\s+", " ").trim();
                System.out.println("web view: page " + page.baseUrl + " (" + page.mimeType + "): "
                        + (html.length() > 300 ? html.substring(0, 300) + "..." : html));
            }
        }
        List<String> texts = new ArrayList<>();
        for (TextView text : find(decor, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) texts.add(text.getText().toString());
        }
        System.out.println("texts shown: " + texts);
    }

    private static File screenshot(ModuleActivity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
        }
        return found;
    }
}
