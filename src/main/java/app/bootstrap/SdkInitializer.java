/*
 * Performs one-time setup from a Context. It takes the application context, wires a
 * RequestDispatcher into the shared PuzzleWebViewClient, and registers ActivityTracker for
 * activity lifecycle callbacks. It then records display density and the window manager in
 * DisplayState and stores the application context in ContextHolder. The shared InitState flag
 * makes every later call return early.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dispatch.RequestDispatcher;
import display.DisplayState;
import support.DispatcherSettings;
import tracking.ActivityTracker;
import tracking.ContextHolder;
import tracking.PuzzleWebViewClient;
import validation.Checks;

public final class SdkInitializer {
    public static final InitState state = new InitState();

    public static void init(final Context context) {
        InitState s = state;
        Context appContext = context.getApplicationContext();
        Checks.requireNonNullMessage(appContext, "Application Context cannot be null");

        // The flag is tested only after the null check, so every call still validates the context.
        if (s.initialized) return;
        s.initialized = true;

        PuzzleWebViewClient client = PuzzleWebViewClient.getInstance();
        DispatcherSettings settings = new DispatcherSettings(20);
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one.
        Handler handler = new Handler();
        client.dispatcher = new RequestDispatcher(handler, appContext, settings, client);

        ActivityTracker tracker = ActivityTracker.instance;
        // Lifecycle registration happens only when the application context is an Application
        // instance.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(tracker);
        }

        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        DisplayState.density = dm.density;
        DisplayState.windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        ContextHolder.instance.context = appContext.getApplicationContext();
    }
}
