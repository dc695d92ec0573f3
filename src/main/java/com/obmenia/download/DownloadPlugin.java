/*
 * Hands download requests to a DownloadInterface plugin held by one shared DownloadPlugin.
 * initPlugin must be called first: until it stores a non-null plugin, isPluginReady logs an error
 * and the other methods return false or do nothing.
 */
package com.obmenia.download;

import com.obmenia.DownloadInterface;
import com.obmenia.PluginFactory;
import com.obmenia.sdk.log.Log;

public class DownloadPlugin {
    private static DownloadPlugin instance;
    private DownloadInterface downloadInterface;

    private DownloadPlugin() {
    }

    public static DownloadPlugin getInstance() {
        if (instance == null) {
            instance = new DownloadPlugin();
        }
        return instance;
    }

    public void initPlugin() {
        // Calling this again replaces the stored plugin, and a null result from the factory leaves
        // both public calls inert.
        this.downloadInterface = (DownloadInterface) PluginFactory.getInstance().getPlugin(6);
    }

    public boolean isMethodSupported(String methodName) {
        if (!isPluginReady()) {
            return false;
        }
        return this.downloadInterface.isSupportMethod(methodName);
    }

    public void download(String url, boolean saveDB, boolean useOauth2) {
        if (isPluginReady()) {
            this.downloadInterface.download(url, saveDB, useOauth2);
        }
    }

    private boolean isPluginReady() {
        if (this.downloadInterface == null) {
            Log.e("The download plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
