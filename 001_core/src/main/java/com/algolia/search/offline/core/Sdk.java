package com.algolia.search.offline.core;

import android.content.Context;

/**
 * The SDK allows initializing the JNI interface
 */

public class Sdk {
    // We use lazy loading for this singleton
    static Sdk instance;
    // This is used to pass the C++ object to native methods.
    private long nativeSelf;

    // Loads the SDK library on first access
    static{
        System.loadLibrary("algoliasearchofflinecore");
    }

    /**
     * @return the instance of the singleton.
     */
    public static Sdk getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized(Sdk.class) {
            if (instance == null) {
                instance = new Sdk();
            }
        }
        return instance;
    }

    // private constructor
    private Sdk() {
        // Private, so getInstance is the only way to obtain an Sdk; native init is a separate
        // call.
    }

    /**
     * Initializes the C/C++ layer.
     */
    public native int init(Context ctx, String dataDir);

    /**
     * Terminates the C/C++ layer.
     */
    public native void term();

    /**
     * Returns the current version of the SDK.
     * @return The current version as string.
     */
    public native String getVersionString();

}
