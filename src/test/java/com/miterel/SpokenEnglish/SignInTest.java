/*
 * Covers the first start, sign-in through the Facebook path, guest mode and the push token that
 * the Firebase instance-id service stores. LoginActivity.onValidationComplete is called directly
 * with a UserModel, bypassing the Facebook login screen, and the callback from FbRegistrationTool
 * is driven to cancel and to fail. headerName reads the profile name from the navigation drawer's
 * header, which shows the user's name once signed in and the login label for a guest.
 */
package com.miterel.SpokenEnglish;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.facebook.FacebookException;
import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.activity.general.OptionChooserActivity;
import com.miterel.SpokenEnglish.activity.profiling.LoginActivity;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.loginkit.FbRegistrationTool;
import com.miterel.SpokenEnglish.model.UserModel;
import com.miterel.SpokenEnglish.notification.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** First start, sign-in, guest mode and the push token. */
public class SignInTest extends AppTestCase {

    private static String headerName(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigationDrawer);
        // The profile name lives in the drawer's first header view.
        return text(drawer.getHeaderView(0), R.id.tvNavProfileName);
    }

    @Test
    public void firstStartOpensLoginAndFinishesMain() {
        MainActivity main = launch(MainActivity.class, null);
        // With no sign-in and no skip marker stored, the main activity starts login and finishes
        // itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void facebookUserRegistersWithTheRefreshedPushTokenAndOpensHome() {
        // Running the instance-id service first stores a push token under PUSH_ID, which
        // registration then sends to the server.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = preferences().getString(PrefKey.PUSH_ID);
        assertNotNull(token);

        LoginActivity login = launch(LoginActivity.class, null);
        login.onValidationComplete(new UserModel(EMAIL, "", EMAIL, "facebook", "", "Anna"));
        // Registration completes asynchronously, and the login screen finishing is the sign that
        // it has ended.
        await(login::isFinishing);

        assertTrue(preferences().getBoolean(PrefKey.USER_REGISTRATION_MARKER, false));
        // The server's record for the email holds the same push token that was stored on the
        // device.
        assertEquals(token, server.getUser(EMAIL).get("pushToken"));
        Intent home = nextStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Anna", headerName(launch(MainActivity.class, home)));
    }

    @Test
    public void failedRegistrationOrFacebookCancelAndErrorShowToasts() {
        // With the server stopped, registration fails: a failed toast shows and the login screen
        // stays open.
        server.stop();
        LoginActivity login = launch(LoginActivity.class, null);
        login.onValidationComplete(new UserModel(EMAIL, "", EMAIL, "facebook", "", "Anna"));
        await(() -> login.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        FbRegistrationTool tool = new FbRegistrationTool(login);
        // validateFacebookLogin returns the Facebook callback; onCancel shows login_cancelled and
        // onError shows failed.
        tool.validateFacebookLogin().onCancel();
        assertEquals(login.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());
        tool.validateFacebookLogin().onError(new FacebookException("denied"));
        assertEquals(login.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipOpensHomeAsGuestAndLessonContentAsksToLogin() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.skipButton).performClick();
        Intent home = nextStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = launch(MainActivity.class, home);
        assertFalse(main.isFinishing());
        // A guest sees the login label in the header and the login action in the menu, and tapping
        // the header name opens login.
        assertEquals(main.getString(R.string.login), headerName(main));
        assertTrue(menuItem(main, R.id.action_login).isVisible());
        NavigationView drawer = main.findViewById(R.id.navigationDrawer);
        drawer.getHeaderView(0).findViewById(R.id.tvNavProfileName).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        storeLessons();
        // For lecture "3", each of the vocabulary, quiz, video and related-lesson buttons shows
        // the pleaseLogin toast to a guest and opens login.
        for (int button : new int[]{R.id.vocabularyButton, R.id.quizButton, R.id.videoButton, R.id.relatedLessonButton}) {
            OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "3"));
            options.findViewById(button).performClick();
            assertEquals(options.getString(R.string.pleaseLogin), ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), nextStarted(options).getComponent().getClassName());
        }
    }
}
