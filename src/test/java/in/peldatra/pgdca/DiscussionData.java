/*
 * Writes and reads discussion topics in Firestore with the fields CreateDiscussionActivity stores,
 * and opens the dashboard as the home screen does. Reads idle the main looper before taking a
 * task's result. The dashboard is opened through CourseData.open with userName Ravi and the
 * adminStatus given.
 */
package in.peldatra.pgdca;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

/** Discussion topics written and read through Firestore as the app does, and the screen opened as the home screen opens it. */
final class DiscussionData {
    static CollectionReference topics() {
        // Topics and replies share this one collection; a reply points to its parent through
        // topicId.
        return FirebaseFirestore.getInstance().collection("pgdca").document("discussions").collection("topics");
    }

    /** A topic (parent "") or a reply, with the fields CreateDiscussionActivity stores. */
    static void put(String id, String parent, String summary, String userId) {
        Map<String, Object> topic = new HashMap<>();
        topic.put("topic", "About " + summary);
        topic.put("topicSummary", summary);
        topic.put("userName", "Asha");
        topic.put("topicId", parent);
        // The fixed date and the name Asha are what the dashboard rows show, and the dashboard
        // tests compare rows against them.
        topic.put("creationDate", "01/01/2024 9:0:0");
        topic.put("replies", 0);
        topic.put("likes", 0);
        topic.put("userId", userId);
        // Views start at 4, so opening a topic shows as a change to 5 in the dashboard test.
        topic.put("topicViews", 4);
        // SetOptions.merge keeps any fields already in the document that this map does not set.
        topics().document(id).set(topic, SetOptions.merge());
    }

    static <T> T result(Task<T> task) {
        // Task.getResult throws if the task has not finished, so the main looper is idled first to
        // let the Firestore task complete.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }

    static DocumentSnapshot read(String id) {
        return result(topics().document(id).get());
    }

    static DiscussionsDashboardActivity open(String adminStatus) {
        return CourseData.open(DiscussionsDashboardActivity.class, "userName", "Ravi", "adminStatus", adminStatus);
    }
}
