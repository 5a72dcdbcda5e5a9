package com.miterel.SpokenEnglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.sqlite.DbHelper;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.StubApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub API server and fresh app singletons, as on a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubApiServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> type : new Class<?>[]{AppPreference.class, DbHelper.class, AdManager.class, AnalyticsUtils.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = new StubApiServer(0, Paths.get("stubs/api/data"));
        server.start();
        System.setProperty(HttpParams.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/api/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as requests answer on worker threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    protected static AppPreference preferences() {
        return AppPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The next activity that the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
