// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which needs a
// Firebase project: traces are timed and kept on the device only.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
