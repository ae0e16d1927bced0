/* Stand-in for the analytics agent (com.analytics.agent), an analytics service that is not rebuilt: page timing calls that record nothing. */
package com.analytics.agent;

import android.content.Context;

public class StatsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
