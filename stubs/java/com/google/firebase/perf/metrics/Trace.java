// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf): records its start
// and stop times and its metrics in memory and writes them to the log when it stops.
package com.google.firebase.perf.metrics;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Trace {
    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        if (startMillis < 0 || stopMillis >= 0) return;
        stopMillis = System.currentTimeMillis();
        Log.d("FirebasePerformance", "trace " + name + " " + (stopMillis - startMillis) + " ms " + metrics);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }
}
