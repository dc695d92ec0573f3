/*
 * What a download plugin does; DownloadPlugin hands its calls to one.
 */
package com.obmenia;

public interface DownloadInterface {
    boolean isSupportMethod(String methodName);

    void download(String url, boolean saveDB, boolean useOauth2);
}
