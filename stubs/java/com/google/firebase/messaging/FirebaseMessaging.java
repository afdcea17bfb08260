// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging), which
// needs a Firebase project and Google Play services: topic subscriptions are kept in memory, where
// a test can read them, and each call completes at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Set;
import java.util.TreeSet;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }

    /** The topics this device is subscribed to now. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return new TreeSet<>(topics);
        }
    }
}
