// Stand-in for the phone's analytics service (see README, stubs/): nothing is sent anywhere; each
// call is printed on the console.
package com.belrevan.ball.desktop;

import com.belrevan.ball.binder.AnalyticsBinder;

public class DesktopAnalyticsBinder implements AnalyticsBinder {

    /**
     * The id is ignored and nothing is printed, unlike the log calls below.
     */
    @Override
    public void initialize(String id) {
    }

    @Override
    public void logScreen(String view) {
        System.out.println("Analytics screen: " + view);
    }

    @Override
    public void logEvent(String category, String action) {
        System.out.println("Analytics event: " + category + "," + action);
    }

    @Override
    public void logEvent(String category, String action, String label, long value) {
        System.out.println("Analytics event: " + category + "," + action + "," + label + "," + value);
    }

    @Override
    public void logTiming(String category, long interval) {
    }

    @Override
    public void logTiming(String category, long interval, String name, String label) {
    }

    @Override
    public void logException(String ex, boolean isFatal) {
        System.out.println("Analytics exception: " + ex);
    }
}
