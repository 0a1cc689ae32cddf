/*
 * Checks the two information screens. Privacy shows the policy string. About shows the app name
 * and "Version " plus the installed versionName. Its exit button finishes it, and the back key
 * starts Home.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAboutTest {

    @Test
    public void privacyShowsPolicyAndAboutShowsNameVersionExitAndBack() throws Exception {
        Phone.install();
        Application app = RuntimeEnvironment.getApplication();

        Activity privacy = Launcher.open(new Intent(app, Privacy_Dp.class));
        // The text must equal the privacy_policy string resource exactly.
        assertEquals(app.getString(R.string.privacy_policy), text(privacy, R.id.privacy_text));

        Activity about = Launcher.open(new Intent(app, About_Dp.class));
        // The expected version comes from the package manager, so the check holds whatever version
        // the build sets.
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(app.getString(R.string.app_name), text(about, R.id.about_name));
        assertEquals("Version " + versionName, text(about, R.id.about_version));
        about.findViewById(R.id.about_exit).performClick();
        // The exit button only finishes About; nothing else is checked here.
        assertTrue(about.isFinishing());

        // A second, fresh About screen, because the first one is already finishing; back from here
        // opens Home, the reverse of HomeTest, where back on Home opens About.
        Launcher.open(new Intent(app, About_Dp.class)).onBackPressed();
        assertEquals(SCOTT_Home.class.getName(), Launcher.started().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
