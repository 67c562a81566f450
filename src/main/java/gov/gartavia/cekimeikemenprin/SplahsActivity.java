/*
 * Splash screen that copies remote ad and app settings into local preferences, then moves on after
 * a fixed delay. On creation it subscribes to the "Iklan" node of the Firebase Realtime Database.
 * Every snapshot it receives is walked child by child, and each child's fields are written to nine
 * separate SharedPreferences files; the web screen reads these back with a default of "0". A
 * five-second timer runs independently, and when it finishes the app opens ReadActivity_web and
 * closes the splash, whether or not any data has arrived.
 */
package gov.gartavia.cekimeikemenprin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import gov.gartavia.cekimeikemenprin.adapter.Item2;

import java.util.ArrayList;

public class SplahsActivity  extends AppCompatActivity {
    private DatabaseReference database;
    /**
     * Rebuilt on every data change, holding one Item2 per child of the node.
     */
    private ArrayList<Item2> daftarRedirect;
    /**
     * Kept so onDestroy can cancel it if the splash is closed before five seconds pass, which
     * stops onFinish from starting the next screen afterwards.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        database = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener fires once with the current data and again on every later change,
        // so the preferences are rewritten each time the remote node changes while the listener is
        // attached.
        database.child("Iklan").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                daftarRedirect = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Item2 item2 = dataSnapshot.getValue(Item2.class);
                    item2.setKey(dataSnapshot.getKey());
                    String inter = item2.getInterid();
                    // Each child writes the same keys, so when the node has several children the
                    // last child iterated wins; e.g. with children A then B, "interid" ends up
                    // holding B's value. commit() writes synchronously on the main thread.
                    SharedPreferences prefs = getSharedPreferences("Myinterid", MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("interid", inter);
                    ed.commit();

                    String app = item2.getAppid();
                    SharedPreferences prefs2 = getSharedPreferences("Myappid", MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = prefs2.edit();
                    ed2.putString("appid", app);
                    ed2.commit();

                    String banner = item2.getBannerid();
                    SharedPreferences prefs3 = getSharedPreferences("Mybannerid", MODE_PRIVATE);
                    SharedPreferences.Editor ed3 = prefs3.edit();
                    ed3.putString("bannerid", banner);
                    ed3.commit();

                    String status = item2.getStatusid();
                    SharedPreferences prefs4 = getSharedPreferences("Mystatus", MODE_PRIVATE);
                    SharedPreferences.Editor ed4 = prefs4.edit();
                    ed4.putString("status", status);
                    ed4.commit();

                    String admobapp = item2.getAdmobappid();
                    SharedPreferences prefs5 = getSharedPreferences("Myadmobappid", MODE_PRIVATE);
                    SharedPreferences.Editor ed5 = prefs5.edit();
                    ed5.putString("admobappid", admobapp);
                    ed5.commit();

                    String pesan = item2.getPesanid();
                    SharedPreferences prefs6 = getSharedPreferences("Mypesanid", MODE_PRIVATE);
                    SharedPreferences.Editor ed6 = prefs6.edit();
                    ed6.putString("pesanid", pesan);
                    ed6.commit();

                    String link = item2.getLinkid();
                    SharedPreferences prefs7 = getSharedPreferences("Mylinkid", MODE_PRIVATE);
                    SharedPreferences.Editor ed7 = prefs7.edit();
                    ed7.putString("linkid", link);
                    ed7.commit();

                    String interval = item2.getIntervalid();
                    SharedPreferences prefs8 = getSharedPreferences("Myinterval", MODE_PRIVATE);
                    SharedPreferences.Editor ed8 = prefs8.edit();
                    ed8.putString("interval",interval);
                    ed8.commit();

                    String star = item2.getStarid();
                    SharedPreferences prefs9 = getSharedPreferences("Mystarid", MODE_PRIVATE);
                    SharedPreferences.Editor ed9 = prefs9.edit();
                    ed9.putString("starid",star);
                    ed9.commit();

                    daftarRedirect.add(item2);

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read is only logged; the preferences keep what was stored before, or
                // stay absent on a first run.
                System.out.println(error.getDetails() + " " + error.getMessage());
            }
        });
        // 5000 ms in total with 1000 ms ticks; the ticks do nothing and only onFinish has an
        // effect.
        timer = new CountDownTimer(5000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent next = new Intent(getBaseContext(), ReadActivity_web.class);
                startActivity(next);
                // Removing the splash means Back from the next screen does not return here.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
