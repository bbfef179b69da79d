// Stand-in for the Firebase Realtime Database SDK's error (neither the database server nor its SDK
// can be had here; see FirebaseDatabase). The in-memory tree never cancels a listener, so no
// error is ever made; the code only names the type in onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
