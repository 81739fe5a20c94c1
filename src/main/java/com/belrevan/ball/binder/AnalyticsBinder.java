/*
 * Declares analytics calls: initialization with an id, plus screen, event, timing and exception
 * logging, whose overloads add a label, value or name.
 */
package com.belrevan.ball.binder;

public interface AnalyticsBinder {
    void initialize(String id);
    void logScreen(String view);
    void logEvent(String category, String action);
    void logEvent(String category, String action, String label, long value);
    void logTiming(String category, long interval);
    void logTiming(String category, long interval, String name, String label);
    void logException(String ex, boolean isFatal);
}
