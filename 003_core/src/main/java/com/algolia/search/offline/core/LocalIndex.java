/*
 * Wraps a search index whose state lives in native code. The static block loads the native library
 * when the class initializes, the constructor creates the native counterpart through init, and
 * finalize releases it through term. Each query and build method is a native call on that
 * counterpart.
 */
package com.algolia.search.offline.core;

import android.support.annotation.NonNull;

public class LocalIndex {
    static {
        // Loading here, at class initialization, lets the native methods resolve before the
        // constructor's first init call.
        System.loadLibrary("algoliasearchofflinecore");
    }

    public LocalIndex(@NonNull String dataDir,
                      @NonNull String appID,
                      @NonNull String indexName) {
        init(dataDir, appID, indexName);
    }

    @Override
    public void finalize() throws Throwable {
        term(); // Release the native counterpart.
        // term runs before the superclass finalizer, so the native counterpart is released first.
        super.finalize();
    }


    // Handle to the native counterpart of this object.
    private long nativeSelf;
    private native void init(@NonNull String dataDir,
                             @NonNull String appID,
                             @NonNull String indexName);
    private native void term();

    public native Response build(String settings,
                                 @NonNull String[] objects,
                                 boolean deleteRemoteObjects,
                                 String[] remoteObjectIDsList);
    public native Response search(@NonNull String queryString);
    public native Response browse(@NonNull String params);
    public native boolean exists();
    public native Response getSettings();
    public native Response getObjects(@NonNull String[] objectIDs, String attributesToRetrieve);
    public native Response searchForFacetValues(@NonNull String facetName, @NonNull String facetText, String searchParameters);
}
