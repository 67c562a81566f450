// Stand-in for the Firebase Realtime Database client and server: a path in the in-memory tree of
// FirebaseDatabase. Writes change the tree at once; listeners at or above or below the changed
// path then get the new value on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    /** Digits of push keys, in ASCII order, so that later keys sort after earlier ones. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        String joined = (path + "/" + childPath).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new DatabaseReference(database, joined);
    }

    /** A child under a new key made from the time, unique in this process and sorting in creation order. */
    public DatabaseReference push() {
        long time = lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        char[] key = new char[8];
        for (int i = key.length - 1; i >= 0; i--, time >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
        }
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores a String, number, Boolean, map or bean (through its getters); null values are not stored. */
    public void setValue(Object value) {
        Object tree = toTree(value);
        TreeMap<String, Object> node = database.root;
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        String[] names = path.split("/");
        if (path.isEmpty()) {
            node.clear();
            if (tree instanceof Map) {
                node.putAll(asNode(tree));
            }
        } else {
            for (int i = 0; i < names.length - 1; i++) {
                parents.add(node);
                Object next = node.get(names[i]);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>();
                    node.put(names[i], next);
                }
                node = asNode(next);
            }
            if (tree == null) {
                node.remove(names[names.length - 1]);
            } else {
                node.put(names[names.length - 1], tree);
            }
            // Firebase keeps no empty nodes.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(names[i]);
                node = parents.get(i);
            }
        }
        for (Map.Entry<String, ValueEventListener> listener : new ArrayList<>(database.listeners)) {
            String at = listener.getKey();
            if (at.isEmpty() || path.isEmpty() || at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                notify(at, listener.getValue());
            }
        }
    }

    public void removeValue() {
        setValue(null);
    }

    /** The listener gets the current value now and again after every change that touches this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        notify(path, listener);
        return listener;
    }

    private void notify(String at, final ValueEventListener listener) {
        Object value = database.root;
        for (String name : at.split("/")) {
            if (!name.isEmpty()) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(database, at).getKey(), toTree(value));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> asNode(Object node) {
        return (TreeMap<String, Object>) node;
    }

    /**
     * The stored form of a value, always a new copy: a bean becomes a map of its getters' values,
     * keyed as Firebase names them.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object stored = toTree(child.getValue());
                if (stored != null) {
                    node.put(String.valueOf(child.getKey()), stored);
                }
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
                        && getter.getParameterCount() == 0 && !Modifier.isStatic(getter.getModifiers())) {
                    try {
                        Object stored = toTree(getter.invoke(value));
                        if (stored != null) {
                            node.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), stored);
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Can't read " + name, e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }
}
