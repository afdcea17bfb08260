// Stand-in for TrueTime's RxJava front (com.instacart.library.truetime.TrueTimeRx, not served by a
// registry here): no NTP server is asked, so the connection settings change nothing, and
// initializeRx answers the device clock at once.
package com.instacart.library.truetime;

import io.reactivex.rxjava3.core.Single;
import java.util.Date;

public class TrueTimeRx extends TrueTime {
    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withConnectionTimeout(int timeoutMillis) {
        return this;
    }

    public TrueTimeRx withRetryCount(int count) {
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean enabled) {
        return this;
    }

    public Single<Date> initializeRx(String ntpPool) {
        return Single.fromCallable(TrueTime::now);
    }
}
