// Stand-in for the player library's group values under the obfuscated name the app calls: values shared by the covers of one receiver group, with listeners told when a wanted key changes.
package com.kk.taurus.playerbase.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class g {
    private final Map<String, Object> values = new HashMap<>();
    private final List<l.a_2> listeners = new ArrayList<>();

    /** Puts a value and tells the listeners that want its key. */
    public void a(String key, Object value) {
        values.put(key, value);
        for (l.a_2 listener : new ArrayList<>(listeners)) {
            if (Arrays.asList(listener.a()).contains(key)) {
                listener.a(key, value);
            }
        }
    }

    public void b(String key, boolean value) {
        a(key, value);
    }

    /** Registers a listener and tells it the values its keys already have. */
    public void a(l.a_2 listener) {
        listeners.add(listener);
        for (String key : listener.a()) {
            if (values.containsKey(key)) {
                listener.a(key, values.get(key));
            }
        }
    }

    public void b(l.a_2 listener) {
        listeners.remove(listener);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }
}
