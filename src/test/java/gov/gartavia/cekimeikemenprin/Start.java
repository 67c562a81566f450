/*
 * Seeds the Firebase database with two Web records and one Iklan record, then finds the launcher
 * activity through the package manager instead of naming it. It runs that activity, advances the
 * main looper, and builds whichever activity the launcher started. It then lists that screen's
 * rows on standard output. Nothing is asserted, so it fails only when a call throws.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import gov.gartavia.cekimeikemenprin.adapter.Item;
import gov.gartavia.cekimeikemenprin.adapter.Item2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: `mvn -q test -Dtest=Start` (surefire's default run
 * skips it). Puts example data in the database, opens the launcher activity, lets the splash's
 * 5 seconds pass and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // push() gives each site its own generated key, so both records are kept.
        database.child("Web").push().setValue(new Item("Example", "An example site", "https://example.com/"));
        database.child("Web").push().setValue(new Item("Wikipedia", "The free encyclopedia", "https://www.wikipedia.org/"));
        database.child("Iklan").push().setValue(new Item2("app-id", "admob-app-id", "banner-id", "inter-id", "0", "https://example.com/", "Hello", "start-id", "3"));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if no activity declares the launcher category.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
        // This matches the five-second splash delay checked in the splash test; with less time,
        // getNextStartedActivity returns null and the next lines fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built with the splash's own intent so any extras reach it. The row
        // loop below expects rv_main rows holding tv_namaweb and txt_deskripsi, as the website
        // list has.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
        RecyclerView list = screen.findViewById(R.id.rv_main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_namaweb);
            TextView description = list.getChildAt(i).findViewById(R.id.txt_deskripsi);
            System.out.println("  " + name.getText() + " - " + description.getText());
        }
    }
}
