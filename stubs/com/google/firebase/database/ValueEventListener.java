// Stand-in for the Firebase Realtime Database SDK's value listener (neither the database server
// nor its SDK can be had here; see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
