// Stands in for Cloud Firestore's SetOptions: its SDK is not served by any registry here.
package com.google.firebase.firestore;

public class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    public static SetOptions merge() {
        return MERGE;
    }
}
