// Stand-in for TrueTime (com.instacart.library.truetime, not served by a registry here), which
// asks an NTP server for the time: there is no network time here, so it answers the device clock.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTime {
    public static Date now() {
        return new Date();
    }
}
