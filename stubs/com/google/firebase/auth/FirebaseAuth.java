// Stand-in for Firebase Auth, a sign-in service that can't be reached here: accounts (email and
// password) live in memory, one set per app process (a new Application, as each Robolectric test
// makes, starts with none and nobody signed in). Results come as Tasks completed on the main
// looper after the call returns; a failure carries an exception that says what went wrong. A
// password reset succeeds only for a known email and sends nothing.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) instance = new FirebaseAuth(current);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return later(() -> {
            // Fails with a plain Exception; the SDK uses FirebaseAuth exception subclasses.
            if (!users.containsKey(email)) throw new Exception("There is no user record for " + email + ".");
            if (!passwords.get(email).equals(password)) throw new Exception("The password is wrong.");
            return new AuthResult(currentUser = users.get(email));
        });
    }

    /**
     * No email-format or password-length check here; the SDK rejects passwords under six
     * characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return later(() -> {
            if (users.containsKey(email)) throw new Exception("The email address " + email + " is already in use by another account.");
            users.put(email, new FirebaseUser(newUid(), email));
            passwords.put(email, password);
            return new AuthResult(currentUser = users.get(email));
        });
    }

    public Task<AuthResult> signInAnonymously() {
        return later(() -> new AuthResult(currentUser = new FirebaseUser(newUid(), null)));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return later(() -> {
            if (!users.containsKey(email)) throw new Exception("There is no user record for " + email + ".");
            return null;
        });
    }

    public void signOut() {
        currentUser = null;
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    /** Runs the step on the main looper after the call returns and completes the Task with its outcome. */
    private static <T> Task<T> later(Callable<T> step) {
        TaskCompletionSource<T> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                result.setResult(step.call());
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }
}
