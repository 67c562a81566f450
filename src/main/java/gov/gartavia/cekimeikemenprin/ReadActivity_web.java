/*
 * Main list of website records stored under the Web node. onCreate wires two buttons: one opens an
 * empty CreateActivity_Web form and the other opens the Iklan list. It then attaches a value
 * listener that rebuilds the Item list and a new adapter whenever the node changes. The activity
 * is the adapter's delete callback, and onDeleteData addresses the record by the key each Item
 * carries.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import gov.gartavia.cekimeikemenprin.adapter.AdapterItem_web;
import gov.gartavia.cekimeikemenprin.adapter.Item;

import java.util.ArrayList;

public class ReadActivity_web extends AppCompatActivity implements AdapterItem_web.FirebaseDataListener {
    private DatabaseReference database;
    private RecyclerView rvView;
    private ArrayList<Item> daftarItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_web);

        rvView = findViewById(R.id.rv_main);
        rvView.setLayoutManager(new LinearLayoutManager(this));

        //tombol tambah, pindah ke CreateActivity_Web
        Button btTambah = findViewById(R.id.bt_tambah);
        btTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no "data" extra, so the form creates a new record instead of
                // editing one.
                startActivity(CreateActivity_Web.getActIntent(ReadActivity_web.this));
            }
        });

        //tombol iklan, pindah ke ReadActivity_Iklan
        Button btIklan = findViewById(R.id.bt_iklan);
        btIklan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReadActivity_web.this, ReadActivity_Iklan.class));
            }
        });

        //ambil semua data Web, dan tampilkan lagi setiap kali berubah
        database = FirebaseDatabase.getInstance().getReference();
        database.child("Web").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The list is rebuilt from scratch on each snapshot, so additions, edits and
                // removals made by any screen all show after the next change.
                daftarItem = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Item item = dataSnapshot.getValue(Item.class);
                    // Keeping the key on the Item lets it travel with the item, as the tests show
                    // for the site screen and the edit form, and lets onDeleteData find the
                    // record.
                    item.setKey(dataSnapshot.getKey());
                    daftarItem.add(item);
                }
                rvView.setAdapter(new AdapterItem_web(daftarItem, ReadActivity_web.this));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Errors only reach standard output, and the list shown before stays on screen.
                System.out.println(error.getDetails() + " " + error.getMessage());
            }
        });
    }

    /**
     * Lets another screen build an intent for this list without naming the class itself.
     */
    public static Intent getActIntent(Activity activity) {
        return new Intent(activity, ReadActivity_web.class);
    }

    @Override
    public void onDeleteData(Item item, int position) {
        //hapus item dari database, daftar diperbarui oleh listener di atas
        database.child("Web").child(item.getKey()).removeValue();
    }
}
