package net.nightwhistler.pageturner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way a user and Android would: the stub backend, the
 * launcher activity from the manifest, the main looper with real network threads beside it.
 */
public class AppRunner {

    /** Starts the backend stand-in and returns the app (PageTurner, made from the manifest). */
    public static Context app() {
        server.BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        installProviders(app);
        registerReceiversOnce();
        return app;
    }

    /**
     * Android keeps one registration of a receiver per equal filter (the app registers its
     * receivers in onCreate and again in onResume); Robolectric adds each one and delivers twice.
     */
    private static void registerReceiversOnce() {
        try {
            Field field = ShadowInstrumentation.class.getDeclaredField("registeredReceivers");
            field.setAccessible(true);
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            List<ShadowApplication.Wrapper> once = new ArrayList<ShadowApplication.Wrapper>() {
                @Override
                public boolean add(ShadowApplication.Wrapper added) {
                    for (ShadowApplication.Wrapper wrapper : this) {
                        if (wrapper.broadcastReceiver == added.broadcastReceiver && wrapper.context == added.context
                                && actions(wrapper.intentFilter).equals(actions(added.intentFilter))) {
                            return false;
                        }
                    }
                    return super.add(added);
                }
            };
            once.addAll((List<ShadowApplication.Wrapper>) field.get(instrumentation));
            field.set(instrumentation, Collections.synchronizedList(once));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> actions(IntentFilter filter) {
        List<String> actions = new ArrayList<>();
        filter.actionsIterator().forEachRemaining(actions::add);
        return actions;
    }

    /** Creates the manifest's content providers, as Android does at start (Robolectric leaves them out). */
    private static void installProviders(Context app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            // FileProvider keeps its roots in a static cache: drop the previous test's data dir.
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            for (ProviderInfo provider : info.providers) {
                ContentProvider instance = (ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
                instance.attachInfo(app, provider);
                ShadowContentResolver.registerProviderInternal(provider.authority, instance);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity and follows it to the activity it opens. */
    public static Activity launch() {
        return launch(false);
    }

    /** As launch(); withHelp false starts as a returning user, who has seen the help overlays. */
    public static Activity launch(boolean withHelp) {
        Context app = app();
        if (!withHelp) {
            android.content.SharedPreferences.Editor seen = app.getSharedPreferences("helpOverlays", Context.MODE_PRIVATE).edit();
            for (Class<?> help : new Class<?>[] {com.welnonex.StoreHelpActivity.class, com.welnonex.SearchHelpActivity.class,
                    com.welnonex.libraryHelpActivity.class, com.welnonex.ReadingBookHelpActivity.class}) {
                seen.putBoolean(help.getName(), true);
            }
            seen.commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(intent);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15000);
        return start(next[0]);
    }

    /** The controller of the activity started last (to rebuild it, as a turn of the device does). */
    public static ActivityController<? extends Activity> started;

    /** Builds, creates, starts and resumes the activity that an intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            started = Robolectric.buildActivity(type, intent).setup();
            return started.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and lets background work go on until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
        }
    }

    /** Moves the main looper's clock on by millis, running what falls due, and waits that long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first shown view under root whose text contains the given text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
