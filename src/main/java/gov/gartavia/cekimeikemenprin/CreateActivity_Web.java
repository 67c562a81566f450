/*
 * Form that writes one website record under the Web node of the Firebase database. When an Item
 * arrives as the intent's "data" extra, its three fields fill the form and saving overwrites the
 * child at that item's key. Each tap of submit builds a new Item from the current field text and
 * queues the write. The screen then closes without waiting, so the list screen learns of the
 * change through its own database listener.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import gov.gartavia.cekimeikemenprin.adapter.Item;

public class CreateActivity_Web extends AppCompatActivity {
    private DatabaseReference database;
    private EditText etNamaWeb, etDeskripsi, etlink;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_web);
        database = FirebaseDatabase.getInstance().getReference();

        etNamaWeb = findViewById(R.id.et_namaWeb);
        etDeskripsi = findViewById(R.id.et_Desk);
        etlink = findViewById(R.id.et_link);
        btSubmit = findViewById(R.id.bt_submit);

        //dengan extra "data" item diedit, tanpa extra item baru dibuat
        final Item itemData = (Item) getIntent().getSerializableExtra("data");
        if (itemData != null) {
            etNamaWeb.setText(itemData.getNamaWeb());
            etDeskripsi.setText(itemData.getDes_web());
            etlink.setText(itemData.getLink_web());
        }

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Where the record is stored comes from the child path chosen below, not from this
                // object.
                Item item = new Item(etNamaWeb.getText().toString(), etDeskripsi.getText().toString(), etlink.getText().toString());
                if (itemData != null) {
                    database.child("Web").child(itemData.getKey()).setValue(item);
                } else {
                    // push() makes a fresh unique child key, so every submit without an item adds
                    // a separate record, even when the text is identical to an existing one.
                    database.child("Web").push().setValue(item);
                }
                // finish() does not wait for the asynchronous write to complete.
                finish();
            }
        });
    }

    public static Intent getActIntent(Activity activity) {
        return new Intent(activity, CreateActivity_Web.class);
    }
}
