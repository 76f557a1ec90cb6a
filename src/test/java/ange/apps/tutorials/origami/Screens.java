package ange.apps.tutorials.origami;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import ange.apps.origami.godzilla.R;
import app.catalog.ProductCatalog;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Starts the app as Android does and waits for its screens. The catalogue is a process-wide
 * object, so each start reloads it from the raw resources.
 */
public final class Screens {

    /** Runs main-looper tasks until cond holds (the catalogue loads on Dispatchers.IO). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Starts AppActivity with the given stored age (0 for none). */
    public static ActivityController<AppActivity> start(int age) {
        ProductCatalog.products = CollectionsKt.emptyList();
        ProductCatalog.sources = MapsKt.emptyMap();
        App app = (App) RuntimeEnvironment.getApplication();
        if (age > 0) {
            app.preferences.sharedPreferences.edit().putInt("key_user_age", age).apply();
        }
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static Fragment shown(AppActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
