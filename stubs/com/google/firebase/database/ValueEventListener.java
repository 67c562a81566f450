// Stand-in for the Firebase Realtime Database client and server: the listener that
// DatabaseReference.addValueEventListener calls with the value at its path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
