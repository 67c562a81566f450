// Stand-in for the Firebase Realtime Database client and server: one tree of values in memory for
// the process, with no persistence, network or auth.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The root of the tree: each node is a TreeMap of its children, so they keep key order. */
    final TreeMap<String, Object> root = new TreeMap<>();
    /** Each listener with the path it listens at. */
    final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
