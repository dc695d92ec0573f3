/*
 * Creates the plugin registered for a type, by reflection; null for a type with none, or a class
 * that fails to load.
 */
package com.obmenia;

import com.obmenia.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

public class PluginFactory {
    private static PluginFactory instance;
    private final Map<Integer, String> plugins = new HashMap<>();

    private PluginFactory() {
        plugins.put(6, "com.obmenia.download.sdk.DownloadSDK");
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public Object getPlugin(int type) {
        String className = plugins.get(type);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("plugin " + type + " failed to load: " + e);
            return null;
        }
    }
}
