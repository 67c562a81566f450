/*
 * Shows a message and a link that another screen stored in shared preferences, reading both once
 * when the screen is created. The button hands the stored link to ACTION_VIEW, so whichever app
 * handles that URI takes over.
 */
package gov.gartavia.cekimeikemenprin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BlankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        //pesan dan link disimpan oleh SplahsActivity
        SharedPreferences pesan = this.getSharedPreferences("Mypesanid", MODE_PRIVATE);
        // This is final because the click listener below reads it when the button is tapped, not
        // during onCreate.
        final SharedPreferences link = this.getSharedPreferences("Mylinkid", MODE_PRIVATE);

        TextView tvPesan = findViewById(R.id.tv_pesan);
        // The empty default leaves the text blank when no message has been stored yet.
        tvPesan.setText(pesan.getString("pesanid", ""));

        Button btLink = findViewById(R.id.bt_link);
        btLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getString("linkid", ""))));
            }
        });
    }
}
