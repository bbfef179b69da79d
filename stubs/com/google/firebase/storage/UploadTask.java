// Stands in for Cloud Storage for Firebase's UploadTask: its SDK is not served by any registry
// here. putFile gives the served Task of this snapshot type.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {
    }
}
