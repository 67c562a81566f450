// Stand-in for the Firebase Realtime Database client and server: a copy of the value at one path,
// read as children in key order or as a bean built through its no-argument constructor and setters.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** Stored keys with no setter in the class are skipped. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalStateException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                String name = (String) field.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(bean, field.getValue());
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't build " + type.getName(), e);
        }
    }
}
