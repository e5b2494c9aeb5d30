package com.pritatec.sdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * Key and value pairs that Unity fills for one logged event.
 */
public class LogEventMap {
    private final Map<String, String> map = new HashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public Map<String, String> toMap() {
        // Returns the live map, so later put calls change what callers already hold.
        return map;
    }
}
