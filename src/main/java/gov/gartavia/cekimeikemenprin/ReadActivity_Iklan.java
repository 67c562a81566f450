/*
 * Lists every record under the Iklan node of the Firebase database. A value listener rebuilds the
 * whole list and a new adapter on each change. It copies each child's key into its Item2 so a row
 * can refer back to its record. The activity is handed to the adapter as its delete callback.
 * onDeleteData removes the record by key, and the listener then fires again and redraws the list.
 */
package gov.gartavia.cekimeikemenprin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import gov.gartavia.cekimeikemenprin.adapter.AdapterItem_iklan;
import gov.gartavia.cekimeikemenprin.adapter.Item;
import gov.gartavia.cekimeikemenprin.adapter.Item2;

import java.util.ArrayList;

public class ReadActivity_Iklan extends AppCompatActivity implements AdapterItem_iklan.FirebaseDataListener {
    private DatabaseReference database;
    private RecyclerView rvView;
    private ArrayList<Item2> daftarItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_iklan);

        rvView = findViewById(R.id.rv_main);
        rvView.setLayoutManager(new LinearLayoutManager(this));

        //ambil semua data Iklan, dan tampilkan lagi setiap kali berubah
        database = FirebaseDatabase.getInstance().getReference();
        database.child("Iklan").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A fresh list for each snapshot means removed children disappear instead of
                // piling up; with no children the adapter receives an empty list.
                daftarItem = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Item2 item2 = dataSnapshot.getValue(Item2.class);
                    // getValue maps only the stored fields, so the key is taken from the snapshot.
                    item2.setKey(dataSnapshot.getKey());
                    daftarItem.add(item2);
                }
                rvView.setAdapter(new AdapterItem_iklan(daftarItem, ReadActivity_Iklan.this));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Read failures are only printed to standard output, and the list keeps whatever
                // it last showed.
                System.out.println(error.getDetails() + " " + error.getMessage());
            }
        });
    }

    @Override
    public void onDeleteData(Item item, int position) {
        // Removal is asynchronous; the screen changes only when the listener above receives the
        // new snapshot.
        database.child("Iklan").child(item.getKey()).removeValue();
    }
}
