// Stands in for Cloud Storage for Firebase's StorageReference: its SDK is not served by any
// registry here. An object is a file under <files dir>/firebase-storage/<path>; tasks complete on
// the main looper after the call returns.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    private File file() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "firebase-storage" + path);
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            File file = file();
            file.getParentFile().mkdirs();
            try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return new UploadTask.TaskSnapshot();
        });
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            if (!file().exists()) {
                throw new FileNotFoundException("Object does not exist at location " + path);
            }
            // A file: Uri here, not the https download URL Cloud Storage gives.
            return Uri.fromFile(file());
        });
    }
}
