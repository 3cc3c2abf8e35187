package com.galvavia.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import iptv.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher against the stub server of stubs/, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets background tasks finish and the main looper run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs what the main looper holds, such as a dialog button's click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started another one, and returns its intent. */
    static Intent started(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the screen the activity has started, which must be of this class. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void drawer(Activity activity, int navigation, int item) {
        ((NavigationView) activity.findViewById(navigation)).getMenu().performIdentifierAction(item, 0);
    }

    /** Presses Live (R.id.liveLayout) or VOD (R.id.Vodlayout) on Home and opens the grid it starts. */
    static CategoriesGrid grid(HomePage home, int button) throws Exception {
        home.findViewById(button).performClick();
        return next(home, CategoriesGrid.class);
    }

    /** Fills the login screen of the launcher and presses Log In; waits for its answer. */
    static LogInActivity logIn(String user, String password) throws Exception {
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.hostname)).setText("127.0.0.1:" + server.port());
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        return login;
    }

    /** Logs in and opens the home page the login started. */
    static HomePage home(String user, String password) throws Exception {
        LogInActivity login = logIn(user, password);
        return Robolectric.buildActivity(HomePage.class, started(login)).setup().get();
    }
}
