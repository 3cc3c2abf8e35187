/*
 * Robolectric tests for logging in and for the home page's drawer, against stub server accounts.
 * logIn drives the login screen with a user name and password, and home does the same and returns
 * the HomePage reached. The tests cover the launcher entry, the check for empty fields, toasts for
 * refused accounts, the version and days-left labels, a remembered login, signing out, the exit
 * and rate dialogs, and the sign-up link.
 */
package com.galvavia.tv;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogInActivityTest extends AppTest {

    @Test
    public void launcherIsTheLoginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent the manifest declares for this package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LogInActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsFlaggedAndNothingSent() throws Exception {
        LogInActivity login = logIn("demo", "");
        // Only the empty password field gets an error; no toast and no started activity show the
        // request was never sent.
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertNull(((EditText) login.findViewById(R.id.username)).getError());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndExpiredAccountAreRefused() throws Exception {
        LogInActivity login = logIn("demo", "wrong");
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the login screen open.
        assertFalse(login.isFinishing());

        login = logIn("old", "old123");
        assertEquals("Your account is Expired", ShadowToast.getTextOfLatestToast());
        // An expired account is refused with its own toast and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginReachesHomeWithVersionAndDaysLeft() throws Exception {
        HomePage home = home("demo", "demo123");
        assertEquals("V.1.0", ((TextView) home.findViewById(R.id.txtversionNumber)).getText().toString());
        // Days left is digits then " Days", e.g. "30 Days".
        assertTrue(((TextView) home.findViewById(R.id.remainingdays)).getText().toString().matches("\\d+ Days"));
        // GlobalData keeps the logged-in account's details.
        assertEquals("demo", GlobalData.useracData.userName);

        // a remembered login logs in again at start
        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // A new login screen with nothing typed goes straight to HomePage, because home() left the
        // login remembered.
        assertEquals(HomePage.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void signOutForgetsTheLogin() throws Exception {
        HomePage home = home("second", "pass2");
        // The "second" account has no end date, so the label reads "No Expiry".
        assertEquals("No Expiry", ((TextView) home.findViewById(R.id.remainingdays)).getText().toString());
        ((NavigationView) home.findViewById(R.id.aboutNavigation)).getMenu().performIdentifierAction(R.id.Signout, 0);
        assertEquals(LogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A null result with a null default means the remembered user name is gone.
        assertNull(home.getSharedPreferences("Remember", Context.MODE_PRIVATE).getString("userNameCheck", null));
    }

    @Test
    public void exitAsksFirstAndRateShowsTheRateDialog() throws Exception {
        HomePage home = home("demo", "demo123");
        NavigationView drawer = (NavigationView) home.findViewById(R.id.aboutNavigation);
        drawer.getMenu().performIdentifierAction(R.id.exit, 0);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit item only asks; the home page finishes after the positive button.
        assertFalse(home.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        drawer.getMenu().performIdentifierAction(R.id.rate_app, 0);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The rate dialog's positive button opens the store page for this app's package id.
        assertEquals("market://details?id=com.galvavia.tv", store.getDataString());
    }

    @Test
    public void signUpLinkAndBack() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.signUp).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUp.class.getName(), signUp.getComponent().getClassName());
        SignUp screen = Robolectric.buildActivity(SignUp.class, signUp).setup().get();
        // SignUp has its own signUp button, which leads back to the login screen.
        screen.findViewById(R.id.signUp).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
