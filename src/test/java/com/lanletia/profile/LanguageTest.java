/*
 * Tests the drawer's Language entry. Picking a language and confirming it restarts the task from
 * SplashActivity. After the restart the preferences, Lingver, the resources and the default locale
 * all use the new language. Server-provided texts stored during the splash, such as the refer menu
 * title and the apply-now message, come back in that language too. switchTo does the whole round
 * trip and returns the new MainActivity, so the test switches to Spanish and back to English,
 * checking the app and the server texts each time.
 */
package com.lanletia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.SplashActivity;
import com.lanletia.database.SQLUtilityHelper;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.messages.MessagesFragment;
import com.lanletia.models.ApplyNowMessageConfig;
import com.yariksoffice.lingver.Lingver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The drawer's Language entry switches the locale, restarts from SplashActivity, and lang follows. */
public class LanguageTest extends DrawerBase {

    /** Taps the language on LanguageSettingsFragment, confirms, and follows the restart to the main screen. */
    static MainActivity switchTo(MainActivity main, int language) {
        // The language list opens inside MainActivity, so the view is looked up there.
        clickDrawerEntry(main, main.getString(R.string.language));
        waitFor("the languages", () -> main.findViewById(language) != null);
        main.findViewById(language).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes the current main screen as part of the restart.
        waitFor("the restart", main::isFinishing);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means no screen from before the switch remains under the new one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        follow(SplashActivity.class);
        // The splash reloads the configs in the new language before opening the main screen that
        // is returned.
        return follow(MainActivity.class);
    }

    static String applyNowTitle() {
        // Scans the locally stored messages for the APPLY_NOW type and returns its title, or null
        // when there is none.
        for (ApplyNowMessageConfig config : AppController.getInstance().getDBAccess().getApplyNowMsgConfig()) {
            if (SQLUtilityHelper.APPLY_NOW.equals(config.getType())) return config.getTitle();
        }
        return null;
    }

    @Test
    public void spanishRestartsTheAppInSpanishAndTheServerAnswersInSpanish() {
        MainActivity main = firstLaunch(screen -> { });
        // Before the switch, the server's refer menu title is stored in English.
        assertEquals("Refer a Friend", PreferenceHelper.getInstance(main).getString("refer_us_menu"));

        MainActivity spanish = switchTo(main, R.id.tv_spanish);
        assertEquals("es", PreferenceHelper.getInstance(spanish).getString("language_key"));
        assertEquals("es", Lingver.getInstance().getLanguage());
        assertEquals("es", spanish.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The language is checked in four places: the saved preference, Lingver, the activity's
        // resources and the JVM default locale.
        assertEquals("es", Locale.getDefault().getLanguage());
        // The calls that send lang: the splash's configs and the drawer's about menu and job order entry.
        assertEquals("Recomendar a un amigo", PreferenceHelper.getInstance(spanish).getString("refer_us_menu"));
        assertEquals("¡Gracias por postularse!", applyNowTitle());
        assertTrue(openDrawer(spanish).contains("Política de privacidad"));
        assertTrue(openDrawer(spanish).contains("Enviar una orden de trabajo"));
        // The app's own texts are Spanish too, and the drawer still opens an entry by its title.
        assertTrue(openDrawer(spanish).contains("Mi perfil"));
        clickDrawerEntry(spanish, spanish.getString(R.string.messages));
        // The drawer entry is found by its Spanish title, and the messages screen opens.
        shown(spanish, MessagesFragment.class);

        MainActivity english = switchTo(spanish, R.id.tv_english);
        assertEquals("en", PreferenceHelper.getInstance(english).getString("language_key"));
        // Switching back to English changes the default locale back as well.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Refer a Friend", PreferenceHelper.getInstance(english).getString("refer_us_menu"));
        assertEquals("Thank you for applying!", applyNowTitle());
        assertTrue(openDrawer(english).contains("Submit a Job Order"));
        assertTrue(openDrawer(english).contains("My Profile"));
    }
}
