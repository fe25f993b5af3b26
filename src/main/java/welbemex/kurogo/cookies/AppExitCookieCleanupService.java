package welbemex.kurogo.cookies;


import logging.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cookies.CookieJarStore;

/**
 * Clears the session cookies when the app's task is removed or the service is destroyed.
 */
public final class AppExitCookieCleanupService extends Service {
    /**
     * Static so it can be read without an instance. It is true from onCreate until the end of
     * onDestroy.
     */
    public static boolean running = false;

    // Set once the session cookies have been cleared, so onDestroy does not clear them again.
    public boolean cookiesCleared = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips a second clear when onTaskRemoved has already cleared the cookies and then stopped
        // the service.
        if (!cookiesCleared) {
            Logger.INSTANCE.debug("onDestroy(), clearing session cookies");
            synchronized (CookieJarStore.lock) {
                CookieJarStore.getInstance().removeSessionCookie();
            }
            cookiesCleared = true;
        }
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, so it remains
        // able to receive onTaskRemoved.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.INSTANCE.debug("onTaskRemoved(), clearing session cookies");
        // Cleared under CookieJarStore.lock, as in onDestroy, so the two clears never overlap.
        synchronized (CookieJarStore.lock) {
            CookieJarStore.getInstance().removeSessionCookie();
        }
        // Set before stopSelf, so the onDestroy that follows does not clear again.
        cookiesCleared = true;
        stopSelf();
    }
}
