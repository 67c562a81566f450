/*
 * Robolectric tests of the site screen. Each test goes through openSite, which seeds one Iklan
 * record with the chosen status and interval. openSite then runs the splash so those settings
 * reach shared preferences, and opens the site screen with an Item, as the list would. The tests
 * reach into the WebView's shadow to call its chrome client, its view client and the JavaScript
 * object registered as "Android". Ads shown are counted by log entries under one tag. Dialogs,
 * toasts, notifications and started intents are read back from Robolectric's shadows.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The site screen: the page, its ads and the JavaScript interface. */
@RunWith(RobolectricTestRunner.class)
public class WesiteActivityTest {
    /**
     * The link handed to the site screen; tests expect it both in the link field and as the
     * WebView's first loaded page.
     */
    private static final String LINK = "https://alpha.example/";

    /** Stores the settings under Iklan, lets the splash read them, then opens a site as the list does. */
    private static WesiteActivity openSite(String status, String interval) {
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // Clearing the root means the splash finds only the record written next.
        database.removeValue();
        database.child("Iklan").push().setValue(new Item2("app", "admob", "banner", "inter", status, "https://blank.example/", "Pesan", "star", interval));
        // Built only for its side effect of storing the settings; the splash instance is discarded
        // and its delayed start of the list is never awaited.
        Robolectric.buildActivity(SplahsActivity.class).setup();
        Item item = new Item("Alpha", "First site", LINK);
        // The key is set by hand because no database read supplies it here.
        item.setKey("a");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WesiteActivity.class).putExtra("data", item);
        return Robolectric.buildActivity(WesiteActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WesiteActivity site) {
        return shadowOf((WebView) site.findViewById(R.id.webview));
    }

    private static int startAppAds() {
        // Tests take this count before and after an action, so only the difference matters.
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    @Test
    public void siteShowsItsItemLoadsItsLinkAndFallsBackFromTheBanner() {
        // With status "0" the screen stays open, unlike with status "1" in the next test.
        WesiteActivity site = openSite("0", "0");

        EditText name = site.findViewById(R.id.et_namaWeb);
        assertEquals("Alpha", name.getText().toString());
        assertEquals("First site", ((EditText) site.findViewById(R.id.et_Desk)).getText().toString());
        assertEquals(LINK, ((EditText) site.findViewById(R.id.et_link)).getText().toString());
        // The form layout is reused for display only: its fields are disabled and submit is
        // hidden.
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, site.findViewById(R.id.bt_submit).getVisibility());
        assertEquals(LINK, web(site).getLastLoadedUrl());
        // The test expects the second ad view to be shown in place of adView.
        assertEquals(View.VISIBLE, site.findViewById(R.id.iklan2).getVisibility());
        assertEquals(View.GONE, site.findViewById(R.id.adView).getVisibility());

        ProgressBar progress = site.findViewById(R.id.progress);
        // Progress below 100 shows the bar with that value, and 100 hides it.
        web(site).getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        web(site).getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void statusOneOpensBlankActivityWithTheStoredMessageAndLink() {
        // Status "1" makes the site screen finish at once and start BlankActivity, which shows the
        // message and link from the same record.
        WesiteActivity site = openSite("1", "0");

        assertTrue(site.isFinishing());
        BlankActivity blank = ReadActivity_webTest.open(BlankActivity.class, shadowOf(site).getNextStartedActivity());
        assertEquals("Pesan", ((TextView) blank.findViewById(R.id.tv_pesan)).getText().toString());
        blank.findViewById(R.id.bt_link).performClick();
        Intent view = shadowOf(blank).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This is the record's link field, not the site's own LINK.
        assertEquals("https://blank.example/", view.getDataString());
    }

    @Test
    public void followedLinksAndBackCountTowardTheStoredInterval() {
        // With interval "1", links followed and back presses count together, and every second
        // event shows an ad: link one adds none, link two adds one, back one adds none, back two
        // adds one.
        WesiteActivity site = openSite("0", "1");
        WebView webView = site.findViewById(R.id.webview);
        int before = startAppAds();

        // Returning true means the view client loads the link itself in the same WebView.
        assertTrue(web(site).getWebViewClient().shouldOverrideUrlLoading(webView, "https://alpha.example/one"));
        assertEquals("https://alpha.example/one", web(site).getLastLoadedUrl());
        assertEquals(before, startAppAds());
        web(site).getWebViewClient().shouldOverrideUrlLoading(webView, "https://alpha.example/two");
        assertEquals(before + 1, startAppAds());

        // With history present, back steps back in the WebView, and no exit dialog appears, as the
        // last check confirms.
        web(site).setCanGoBack(true);
        assertTrue(site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(site).getGoBackInvocations());
        assertEquals(before + 1, startAppAds());
        site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, web(site).getGoBackInvocations());
        assertEquals(before + 2, startAppAds());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loadErrorShowsTheToastAndLoadsABlankPage() {
        WesiteActivity site = openSite("0", "0");

        // A load error on the main link gives the toast and swaps in a blank page.
        web(site).getWebViewClient().onReceivedError(site.findViewById(R.id.webview), -2, "offline", LINK);

        assertEquals("please activate internet !! ", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", web(site).getLastLoadedUrl());
    }

    private static AlertDialog pressBackAtTheEnd(WesiteActivity site) {
        // Sends a down and an up event like a real key press; the WebView has no history here, so
        // the press reaches the exit path.
        site.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        site.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent click(WesiteActivity site, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button's handler and any work it posts run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(site).getNextStartedActivity();
    }

    @Test
    public void onlyBackWithNoHistoryShowsTheAdThenTheDialog() {
        WesiteActivity site = openSite("0", "0");
        int before = startAppAds();
        // A key other than back is ignored, with no ad and no dialog.
        site.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(before, startAppAds());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog dialog = pressBackAtTheEnd(site);
        // Showing the exit dialog does not finish the screen; only the negative button does, after
        // starting the list.
        assertFalse(site.isFinishing());
        assertEquals(before + 1, startAppAds());
        // The positive button opens the store page for this app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=gov.gartavia.cekimeikemenprin",
                click(site, dialog, AlertDialog.BUTTON_POSITIVE).getDataString());
        // The neutral button asks the market scheme for the developer page, using the id from
        // resources.
        assertEquals("market://developer?id=" + site.getString(R.string.developer_id),
                click(site, pressBackAtTheEnd(site), AlertDialog.BUTTON_NEUTRAL).getDataString());
        assertFalse(site.isFinishing());

        Intent later = click(site, pressBackAtTheEnd(site), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ReadActivity_web.class.getName(), later.getComponent().getClassName());
        assertTrue(site.isFinishing());
    }

    @Test
    public void moreAppFallsBackToTheWebPageWithNoMarketApp() {
        WesiteActivity site = openSite("0", "0");
        // Registers a browser that handles only https views and turns on activity checking. The
        // market URI then has no handler, so the screen must fall back to the https developer
        // page.
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(site.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(site.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(site.getApplication()).checkActivities(true);

        Intent opened = click(site, pressBackAtTheEnd(site), AlertDialog.BUTTON_NEUTRAL);

        assertEquals("https://play.google.com/store/apps/developer?id=" + site.getString(R.string.developer_id), opened.getDataString());
    }

    /** Calls the page's bridge as the WebView does, from a thread of its own with no Looper. */
    private static void fromBridgeThread(Runnable call) throws InterruptedException {
        // A one-slot array lets the thread hand back anything it threw, because the lambda cannot
        // assign a local variable.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // join waits for the call to return, and idling then runs whatever the call posted to the
        // main looper, such as a dialog.
        bridge.join();
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShownOnSite(WesiteActivity site, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        // The dialog's context wraps the site activity, which shows the dialog was built on the
        // site screen and not on the application.
        assertSame(site, ((ContextWrapper) alert.getContext()).getBaseContext());
    }

    @Test
    public void javaScriptInterfaceAlertsRatesAndOpensLinks() throws InterruptedException {
        WesiteActivity site = openSite("0", "0");
        WesiteActivity.MyJavaScriptInterface android = (WesiteActivity.MyJavaScriptInterface) web(site).getJavascriptInterface("Android");

        fromBridgeThread(() -> android.Alert("Halo"));
        assertShownOnSite(site, "Halo");

        // With 5000 ms, a loading dialog shows first; after five seconds it closes and the message
        // dialog takes its place.
        fromBridgeThread(() -> android.AlertDelay("Tunggu", 5000));
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(loading.isShowing());
        assertShownOnSite(site, "Tunggu");

        // Called on the test thread, since only the started intent is checked.
        android.Rate();
        assertEquals("https://play.google.com/store/apps/details?id=gov.gartavia.cekimeikemenprin", shadowOf(site).getNextStartedActivity().getDataString());

        android.OpenExternal("https://other.example/");
        // The test expects this toast when no activity in Robolectric's package manager takes the
        // link.
        assertEquals("No Apps found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shownotifyPostsANotificationThatOpensTheLinkAfterItsDelay() throws InterruptedException {
        WesiteActivity site = openSite("0", "0");
        WesiteActivity.MyJavaScriptInterface android = (WesiteActivity.MyJavaScriptInterface) web(site).getJavascriptInterface("Android");
        NotificationManager manager = (NotificationManager) site.getSystemService(Context.NOTIFICATION_SERVICE);

        fromBridgeThread(() -> android.shownotify("Judul", "Teks", "https://notify.example/", 3000));
        // After 2999 ms there is no notification; one more millisecond reaches the 3000 ms delay
        // exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.icon_coba, notification.getSmallIcon().getResId());
        assertEquals("Judul", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Teks", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel must exist, since Android requires one for notifications from version 8
        // onward.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The tap action views the link passed to shownotify.
        assertEquals("https://notify.example/", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
