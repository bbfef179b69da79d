// Stands in for Cloud Storage for Firebase: its SDK is not served by any registry here. A small
// working replacement that keeps uploaded files in a folder under the app's files directory.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
