/*
 * Checks that the splash screen copies the fields of the Iklan record into nine separate shared
 * preference files. It also checks that five seconds after starting, the splash opens the website
 * list and finishes itself. Each stored field value equals its expected string, so the table ties
 * each constructor argument to its preference file and key.
 */
package gov.gartavia.cekimeikemenprin;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import gov.gartavia.cekimeikemenprin.adapter.Item2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplahsActivityTest {

    @Test
    public void splashStoresTheAdSettingsThenOpensTheListAfterFiveSeconds() {
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.removeValue();
        database.child("Iklan").push().setValue(new Item2("app", "admob", "banner", "inter", "status", "link", "pesan", "star", "interval"));

        SplahsActivity splash = Robolectric.buildActivity(SplahsActivity.class).setup().get();

        // Each row gives the file name, the key and the expected value; for example, the field
        // given as "inter" must land in file Myinterid under key interid.
        String[][] stored = {{"Myinterid", "interid", "inter"}, {"Myappid", "appid", "app"}, {"Mybannerid", "bannerid", "banner"},
                {"Mystatus", "status", "status"}, {"Myadmobappid", "admobappid", "admob"}, {"Mypesanid", "pesanid", "pesan"},
                {"Mylinkid", "linkid", "link"}, {"Myinterval", "interval", "interval"}, {"Mystarid", "starid", "star"}};
        for (String[] pref : stored) {
            assertEquals(pref[2], splash.getSharedPreferences(pref[0], Context.MODE_PRIVATE).getString(pref[1], null));
        }

        // Four seconds in, nothing has started and the splash is still open; one more second
        // crosses the five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReadActivity_web.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
