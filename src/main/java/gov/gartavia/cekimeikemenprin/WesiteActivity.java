/*
 * Full-screen web viewer that loads the link passed in the "data" extra and adds ads around
 * navigation. onCreate reads ad unit ids, a status flag and an ad interval from the preferences
 * filled by the splash screen. It then initialises push notifications and two ad networks, loads a
 * banner and an interstitial, and configures a WebView with a JavaScript bridge named "Android".
 * The counter field is shared by link clicks in MyBrowser and Back presses in onKeyDown: each
 * navigation increments it until it reaches the interval, then an interstitial (or a StartApp ad
 * when none is loaded) is shown and counter resets. Page scripts can also trigger ads, store
 * links, dialogs, an app chooser and delayed notifications through the bridge.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import gov.gartavia.cekimeikemenprin.adapter.Item;

import java.util.ArrayList;
import java.util.List;

public class WesiteActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    private LinearLayout bannerLayout;
    private AdView adView;
    private WebView view;
    /**
     * linkweb stays null when no "data" extra is supplied; status and interval are raw strings
     * from preferences.
     */
    private String linkweb, status, interval;
    private ProgressBar loading;
    private EditText etNamaWeb, etDeskripsi, etlink;
    private Button btSubmit;
    private LinearLayout iklan2;
    private String interid, bannerid, admobappid, appid,starid;
    private AlertDialog.Builder alert;

    /**
     * Navigations since the last ad; starts at 0 and is compared against interval.
     */
    private int counter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        setContentView(R.layout.activity_web);
        loading = findViewById(R.id.progress);
        // Every value defaults to "0" when the splash screen has not stored it yet.
        SharedPreferences interidPrefs = this.getSharedPreferences("Myinterid", MODE_PRIVATE);
        interid = interidPrefs.getString("interid", "0");

        SharedPreferences banneridPrefs = this.getSharedPreferences("Mybannerid", MODE_PRIVATE);
        bannerid = banneridPrefs.getString("bannerid", "0");

        SharedPreferences admobappidPrefs = this.getSharedPreferences("Myadmobappid", MODE_PRIVATE);
        admobappid = admobappidPrefs.getString("admobappid", "0");

        SharedPreferences appidPrefs = this.getSharedPreferences("Myappid", MODE_PRIVATE);
        appid = appidPrefs.getString("appid", "0");

        SharedPreferences statusPrefs = this.getSharedPreferences("Mystatus", MODE_PRIVATE);
        status = statusPrefs.getString("status", "0");

        SharedPreferences staridPrefs = this.getSharedPreferences("Mystarid", MODE_PRIVATE);
        starid = staridPrefs.getString("starid","0");

        SharedPreferences intervalPrefs = this.getSharedPreferences("Myinterval", MODE_PRIVATE);
        interval = intervalPrefs.getString("interval","0");

        // starid is passed as the StartApp id, and the StartApp splash is turned off.
        StartAppSDK.init(this,starid,true);
        StartAppAd.disableSplash();
        // finish() does not return, so the rest of onCreate still runs after BlankActivity is
        // started.
        if (status.equals("1")) {
            Intent next = new Intent(getBaseContext(), BlankActivity.class);
            startActivity(next);
            finish();
        }
        MobileAds.initialize(this, admobappid);

        // Both consent callbacks are empty, so the result of the update is not used.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {appid};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
        // Loaded now so an ad may be ready by the first navigation that reaches the interval.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interid);
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest2);

        bannerLayout = findViewById(R.id.adView);
        iklan2 = findViewById(R.id.iklan2);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerid);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // iklan2 is a fallback area: it is hidden when the banner loads, and shown (with the
        // banner container hidden) when the banner fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                iklan2.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                iklan2.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bannerLayout.addView(adView, params);

        etNamaWeb = findViewById(R.id.et_namaWeb);
        etDeskripsi = findViewById(R.id.et_Desk);
        etlink = findViewById(R.id.et_link);
        btSubmit = findViewById(R.id.bt_submit);

        etNamaWeb.setEnabled(false);
        etDeskripsi.setEnabled(false);
        etlink.setEnabled(false);
        btSubmit.setVisibility(View.GONE);

        // The Item arrives serialised from the caller; its fields fill the read-only inputs and
        // its link becomes the page to load.
        Item itemData = (Item) getIntent().getSerializableExtra("data");
        if (itemData != null) {

            etNamaWeb.setText(itemData.getNamaWeb());
            etDeskripsi.setText(itemData.getDes_web());
            etlink.setText(itemData.getLink_web());

            linkweb= String.valueOf(itemData.getLink_web());

        }

        view = findViewById(R.id.webview);

        final WebSettings webSetting = view.getSettings();
        webSetting.setJavaScriptEnabled(true);

        view.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");

        webSetting.setAllowContentAccess(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadsImagesAutomatically(true);
        // This cache mode is replaced by the setCacheMode call a few lines below, so
        // LOAD_CACHE_ELSE_NETWORK is the one in effect and cached content is preferred over the
        // network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setEnableSmoothTransition(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);


        // MyBrowser keeps link clicks inside this WebView and counts them toward the next ad.
        view.setWebViewClient(new MyBrowser());
        view.loadUrl(linkweb);

        // The bar is made visible on every progress report and hidden at 100, so it reappears for
        // each new page load.
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loading.setVisibility(View.VISIBLE);
                loading.setProgress(newProgress);
                if (newProgress == 100) {
                    loading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    /**
     * The returned intent carries no "data" extra, so a screen started with it has no link to
     * load.
     */
    public static Intent getActIntent(Activity activity) {
        return new Intent(activity, WesiteActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With history, Back navigates within the page and counts as a navigation. E.g. with
        // interval "2", the first two presses raise counter to 1 and 2, and the third sees 2 >= 2,
        // shows an ad and resets to 0. With the default "0", every press shows an ad. A
        // non-numeric interval makes parseInt throw NumberFormatException.
        if (view.canGoBack()) {


            if(counter >= Integer.parseInt(interval)) {

                if (mInterstitialAd.isLoaded()) {
                    AdRequest adRequest2 = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest2);
                    counter = 0;
                    mInterstitialAd.show();
                } else {
                    counter = 0;
                    StartAppAd.showAd(this);
                }
            }else{
                counter++;
            }

            // A new interstitial request is made on every Back with history, whether or not an ad
            // was shown.
            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest2);

            view.goBack();
            return true;


        }if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(this);
        }
        // With no page history, an ad is shown and then this dialog. Returning true consumes Back,
        // so the activity stays open unless the user picks Later.
        alert = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.sym_def_app_icon)
                .setTitle(R.string.app_name)
                .setMessage("If You like this Application, Please take the time to Leave Comment & Share to Your Friends. It would be Fun!")
                .setPositiveButton("Comment", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later returns to ReadActivity_web and closes this screen.
                        startActivity(ReadActivity_web.getActIntent(WesiteActivity.this));
                        finish();
                    }
                })
                .setNeutralButton("More App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + getString(R.string.developer_id))));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.developer_id))));
                        }
                    }
                });
        alert.show();
        return true;

    }

    public class MyJavaScriptInterface {
        Context context;

        MyJavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * Both this and ads() only trigger showInterstitialAd.
         */
        @JavascriptInterface
        public void myjavascriptfunction() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd();
                }

            });
        }

        @JavascriptInterface
        public void ads() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd();
                }
            });
        }

        @JavascriptInterface
        public void rate() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
            });
        }

        /**
         * Capitalised alias, so page scripts can call either spelling.
         */
        @JavascriptInterface
        public void Rate() {
            rate();
        }

        /**
         * Lists every activity that can view url and drops any whose package name contains one of
         * the filter substrings; e.g. a package containing "opera" is skipped. The rest are
         * offered in a chooser: the first kept intent is the chooser's main target and the others
         * go in EXTRA_INITIAL_INTENTS. With none left, a toast is shown instead. An interstitial
         * attempt follows in both cases.
         */
        @JavascriptInterface
        public void OpenExternal(String url) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                    String[] filter = new String[]{"uc", "opera", "baidu", "apus", "ksmobile"}; //for application you want ignore
                    Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);


                    for (ResolveInfo info : resInfo) {

                        Boolean check = false;
                        for (String data : filter) {
                            if (info.activityInfo.packageName.indexOf(data) >= 0) {
                                check = true;
                            }
                        }
                        if (check == false) {
                            Intent targetedShare = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            targetedShare.setPackage(info.activityInfo.packageName);
                            targetedShareIntents.add(targetedShare);
                        }

                    }
                    if (targetedShareIntents.size() > 0) {
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Open with");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                        context.startActivity(chooserIntent);
                    } else {
                        Toast.makeText(context, "No Apps found", Toast.LENGTH_SHORT).show();
                    }
                    showInterstitialAd();
                }
            });
        }

        /**
         * Shows a non-cancelable progress dialog for delay milliseconds, then replaces it with an
         * OK alert showing msg. The Handler is created on the UI thread, so the delayed step runs
         * there too.
         */
        @JavascriptInterface
        public void AlertDelay(final String msg, final int delay) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    final ProgressDialog pd = new ProgressDialog(context);
                    pd.setMessage("loading...");
                    pd.setCancelable(false);
                    pd.show();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            AlertDialog alertDialog = new AlertDialog.Builder(context).setNeutralButton("OK", null).create();
                            alertDialog.setMessage(msg);
                            alertDialog.show();
                        }
                    }, delay);
                }
            });
        }

        @JavascriptInterface
        public void Alert(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).setNeutralButton("OK", null).create();
                    alertDialog.setMessage(msg);
                    alertDialog.show();
                }
            });
        }

        /**
         * After the same delayed progress dialog, posts a notification that opens link when
         * tapped. On Android 8.0 and later the "YourNotification" channel is created first, and
         * creating an existing channel again has no further effect. FLAG_AUTO_CANCEL removes the
         * notification on tap, and the fixed tag and id make each call replace the previous
         * notification instead of stacking.
         */
        @JavascriptInterface
        public void shownotify(final String title, final String text, final String link, final int delay) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    final ProgressDialog pd = new ProgressDialog(context);
                    pd.setMessage("loading...");
                    pd.setCancelable(false);
                    pd.show();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                            Notification notification = new NotificationCompat.Builder(context, "YourNotification")
                                    .setContentTitle(title)
                                    .setContentText(text)
                                    .setSmallIcon(R.drawable.icon_coba)
                                    .setContentIntent(pendingIntent)
                                    .build();
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(new NotificationChannel("YourNotification", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                            }

                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify("YourNotification", 0x65, notification);
                        }
                    }, delay);
                }
            });
        }
    }

    /**
     * Every link click in the page follows the same counter rule as Back: counter increments until
     * it reaches interval, then an ad is shown and counter resets. The URL is then loaded in this
     * WebView, and returning true keeps the system from handing it elsewhere.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            if(counter >= Integer.parseInt(interval)) {

                if (mInterstitialAd.isLoaded()) {
                    AdRequest adRequest2 = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest2);
                    counter = 0;
                    mInterstitialAd.show();
                } else {
                    counter = 0;
                    StartAppAd.showAd(WesiteActivity.this);
                }
            }else{
                counter++;
            }


            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest2);

            view.loadUrl(url);
            return true;

        }

        /**
         * Any load error shows a toast and blanks the page instead of leaving the WebView's own
         * error page.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Toast.makeText(WesiteActivity.this, "please activate internet !! ", Toast.LENGTH_SHORT).show();
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Shows the interstitial only if it has finished loading, so nothing is shown when none is
     * ready. It then always starts a new request so that a later call has an ad available.
     */
    public void showInterstitialAd() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
