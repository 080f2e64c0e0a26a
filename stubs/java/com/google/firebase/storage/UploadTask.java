// Stand-in for Firebase Storage's UploadTask (see FirebaseStorage.kt): the finished upload of StorageReference.putFile,
// a Task of its snapshot (the work itself runs in StorageReference).
package com.google.firebase.storage;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final StorageMetadata metadata;
        private final Exception error;

        TaskSnapshot(StorageReference storage, StorageMetadata metadata, Exception error) {
            this.storage = storage;
            this.metadata = metadata;
            this.error = error;
        }

        @NonNull public StorageReference getStorage() { return storage; }
        @Nullable public StorageMetadata getMetadata() { return metadata; }
        @Nullable public Exception getError() { return error; }
    }

    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) { this.task = task; }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public TaskSnapshot getResult() { return task.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(@NonNull Class<X> type) throws X { return task.getResult(type); }
    @Nullable @Override public Exception getException() { return task.getException(); }

    @NonNull @Override public Task<TaskSnapshot> addOnSuccessListener(@NonNull OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnSuccessListener(@NonNull Executor e, @NonNull OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(e, l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnSuccessListener(@NonNull Activity a, @NonNull OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(a, l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnFailureListener(@NonNull OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnFailureListener(@NonNull Executor e, @NonNull OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnFailureListener(@NonNull Activity a, @NonNull OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnCompleteListener(@NonNull OnCompleteListener<TaskSnapshot> l) { task.addOnCompleteListener(l); return this; }
    @NonNull @Override public Task<TaskSnapshot> addOnCompleteListener(@NonNull Executor e, @NonNull OnCompleteListener<TaskSnapshot> l) { task.addOnCompleteListener(e, l); return this; }
}
