package com.miterel.SpokenEnglish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestFavouriteList;
import com.miterel.SpokenEnglish.api.helpers.RequestLesson;
import com.miterel.SpokenEnglish.api.helpers.RequestLogin;
import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.data.sqlite.DbHelper;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.fragment.LectureListFragment;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.loginkit.RegType;
import com.miterel.SpokenEnglish.model.FavouriteModel;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.UserModel;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.StubApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub API server and fresh app singletons, as on a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String EMAIL = "anna@example.com";
    private static final Object PENDING = new Object();

    protected StubApiServer server;

    @Before
    public void startServer() throws Exception {
        restart();
        serve(Paths.get("stubs/api/data"));
    }

    /** Starts the app's singletons afresh, as a new process does; the database and preferences stay. */
    protected static void restart() throws Exception {
        for (Class<?> type : new Class<?>[]{AppPreference.class, DbHelper.class, AdManager.class, AnalyticsUtils.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the stub API server on the data in this folder and points the app at it. */
    protected void serve(Path data) throws Exception {
        server = new StubApiServer(0, data);
        server.start();
        System.setProperty(HttpParams.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/api/");
    }

    /** Lets requests still in flight answer before the server stops, so none reaches the next test. */
    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    /** Waits until no request is in flight and every answer has reached its listener. */
    protected static void settle() {
        boolean waited = true;
        while (waited) {
            waited = false;
            try {
                Thread.sleep(50);
                for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                    for (StackTraceElement frame : thread.getValue()) {
                        if (frame.getClassName().startsWith(BaseHttp.class.getName())) {
                            thread.getKey().join(20000);
                            waited = true;
                            break;
                        }
                    }
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens home as a signed-in user once its lessons are stored, listed and their favourites synced. */
    protected static MainActivity signedInHome() {
        preferences().setBoolean(PrefKey.USER_REGISTRATION_MARKER, true);
        MainActivity main = launch(MainActivity.class, null);
        loadedList(main);
        settle();
        return main;
    }

    protected static View lectureList(MainActivity main) {
        return fragment(main, LectureListFragment.class).getView();
    }

    /** The home screen's lecture list, once it shows rows. */
    protected static RecyclerView loadedList(MainActivity main) {
        RecyclerView list = lectureList(main).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as requests answer on worker threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** Sends a request through the app's own helper and waits for what its listener receives. */
    protected static Object answer(Consumer<ResponseListener> setListener, BaseHttp request) {
        Object[] result = {PENDING};
        setListener.accept(obj -> result[0] = obj);
        request.execute();
        await(() -> result[0] != PENDING);
        return result[0];
    }

    /** Registers the test user on the stub through RequestLogin, as sign-in does. */
    protected static void signIn() {
        RequestLogin request = new RequestLogin(app());
        request.buildParams(new UserModel(EMAIL, "", EMAIL, RegType.REG_TYPE_FB, "", "Anna"));
        answer(request::setResponseListener, request);
    }

    /** Fetches the stub's lessons and stores them, as the lecture list does. */
    protected static void storeLessons() {
        RequestLesson request = new RequestLesson(app());
        request.buildParams();
        new LessonDbController(app()).insertLectures((ArrayList<LectureModel>) answer(request::setResponseListener, request));
    }

    /** The signed-in user's favourites on the stub, as "type:id", read through RequestFavouriteList. */
    protected static ArrayList<String> serverFavourites() {
        RequestFavouriteList request = new RequestFavouriteList(app());
        request.buildParams();
        ArrayList<String> favourites = new ArrayList<>();
        for (FavouriteModel model : (ArrayList<FavouriteModel>) answer(request::setResponseListener, request)) {
            favourites.add(model.getType() + ":" + model.getId());
        }
        return favourites;
    }

    protected static LectureModel storedLecture(String id) {
        for (LectureModel lecture : new LessonDbController(app()).getLectures()) {
            if (lecture.getLectureId().equals(id)) {
                return lecture;
            }
        }
        throw new AssertionError("no lecture " + id);
    }

    protected static Intent lectureIntent(Class<?> type, String id) {
        return new Intent(app(), type).putExtra("lectureModel", storedLecture(id));
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The activity's toolbar menu item, once the menu has been built. */
    protected static MenuItem menuItem(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        await(() -> toolbar.getMenu().findItem(id) != null);
        return toolbar.getMenu().findItem(id);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static AppPreference preferences() {
        return AppPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The next activity that the app starts, once it has started one. */
    protected static Intent nextStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
