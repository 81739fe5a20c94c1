/*
 * Turns game occurrences into analytics events. Each public method picks a category and an action
 * from the nested constant holders, builds an optional label (network name and operator joined by
 * a slash, a match state name, a minute count) and a numeric value, then hands them to one of the
 * private loggers. Those loggers print the data under a fixed tag and forward it to the
 * AnalyticsBinder kept in a static field. setBinder must run before any logging method, because
 * every logger calls the binder without a null check.
 */
package com.belrevan.ball.ui.utility;

import com.belrevan.ball.binder.AnalyticsBinder;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.os.L;

public class Analytics {

    /**
     * Shared by every call in the class; it stays null until setBinder is called.
     */
    private static AnalyticsBinder sBinder;

    public static void playerConnected(Network.NetworkType networkType) {
        // If getName() returns "a" and getNetworkOperator() returns "b", the label becomes "a/b".
        String label = networkType.getName()+"/"+networkType.getNetworkOperator();
        logEvent(Category.PLAYER, Action.CONNECT, label, 0);
    }

    public static void playerDisconnected(Network.NetworkType networkType, int playedTimeMinute) {
        String label = networkType.getName()+"/"+networkType.getNetworkOperator();
        // The value slot carries the played time in minutes.
        logEvent(Category.PLAYER, Action.DISCONNECT, label, playedTimeMinute);
    }

    public static void playerRegistered(String nickname) {
        // Only the nickname's length is sent, with no label; for example, "abc" is sent as value
        // 3.
        logEvent(Category.PLAYER, Action.REGISTER, null, nickname.length());
    }

    public static void playerCreatedRoom(int maxPlayer) {
        // The room's player limit goes in the value slot.
        logEvent(Category.ROOM, Action.CREATE, null, maxPlayer);
    }

    public static void playerJoinedToRoom() {
        logEvent(Category.ROOM, Action.JOIN, null, 0);
    }

    public static void playerClosedRoom(int matchCount) {
        // Close, leave and disconnect events all report how many matches were played in the room
        // as their value.
        logEvent(Category.ROOM, Action.CLOSE, null, matchCount);
    }

    public static void playerLeavedRoom(int matchCount) {
        logEvent(Category.ROOM, Action.LEAVE, null, matchCount);
    }

    public static void playerDisconnectedFromRoom(int matchCount) {
        logEvent(Category.ROOM, Action.DISCONNECT, null, matchCount);
    }

    public static void joinRoomFailed(Network.NetworkType networkType) {
        String label = networkType.getName()+"/"+networkType.getNetworkOperator();
        logEvent(Category.ROOM, Action.JOIN_FAIL, label, 0);
    }

    public static void matchEnded(MatchState matchState) {
        // The label is the enum constant's declared name.
        String label = matchState.name();
        logEvent(Category.MATCH, Action.END, label, 0);
    }

    public static void matchStarted(int playerCount) {
        logEvent(Category.MATCH, Action.START, null, playerCount);
    }

    public static void batteryReduced(int minute, int batteryReduction) {
        // For example, minute 30 with a reduction of 5 gives the label "30 min" and the value 5.
        logEvent(Category.SYSTEM, Action.BATTERY_REDUCED, minute+" min", batteryReduction);
    }

    public static void averagePing(int averagePing) {
        logEvent(Category.SYSTEM, Action.AVERAGE_PING, null, averagePing);
    }

    public static void rtcFactoryInit(boolean initialized) {
        // The value slot is numeric, so the flag is sent as 1 for true and 0 for false.
        logEvent(Category.SYSTEM, Action.RTC_FACTORY_INIT, null, initialized ? 1 : 0);
    }

    public static void loadMusicException(String musicPath) {
        // Reported as non-fatal, with the music path appended to the description.
        logException("Load music exception. Music:"+musicPath, false);
    }

    public static void setBinder(AnalyticsBinder binder) {
        sBinder = binder;
    }

    /**
     * Screen views go straight to the binder and do not pass through the event path.
     */
    public static void logScreen(String screenName) {
        L.e("MamoBall Analytics", "Screen: " +screenName);
        sBinder.logScreen(screenName);
    }

    /**
     * This is the full event form used by every public event method. The label may be null, since
     * several callers pass null, and the printed line then shows "null".
     */
    private static void logEvent(String category, String action, String label, long value) {
        L.e("MamoBall Analytics", "Event: " +category+","+action+","+label+","+value);
        sBinder.logEvent(category, action, label, value);
    }

    /**
     * When you want to log event without label and count value
     * @param category  event category
     * @param action  event action
     */
    private static void logEvent(String category, String action) {
        // Uses the binder's two-argument overload, so no label or value reaches it.
        L.e("MamoBall Analytics", "Event: " +category+","+action);
        sBinder.logEvent(category, action);
    }

    /**
     * When you want to log Timing data
     *
     * @param category                timing category
     * @param timeInMilliseconds      the time in milliseconds to record as part of the timing
     * @param name                    timing name
     * @param label                   timing label
     */
    private static void logTiming(String category, long timeInMilliseconds, String name, String label) {
        L.e("MamoBall Analytics", "Timing: " +category+","+timeInMilliseconds+","+name+","+label);
        // Forwards all four timing fields unchanged; the duration is in milliseconds.
        sBinder.logTiming(category, timeInMilliseconds, name, label);
    }

    /**
     * When you want to log Timing data without name and label
     *
     * @param category                timing category
     * @param timeInMilliseconds      the time in milliseconds to record as part of the timing
     */
    public static void logTiming(String category, long timeInMilliseconds) {
        L.e("MamoBall Analytics", "Timing: " +category+","+timeInMilliseconds);
        // Uses the binder's short overload, which takes no name and no label.
        sBinder.logTiming(category, timeInMilliseconds);
    }

    /**
     * When you want to log exceptions
     *
     * @param description error message
     * @param isFatal whether error is Fatal
     */
    private static void logException(String description, boolean isFatal) {
        L.e("MamoBall Analytics", "Exception: " +isFatal+":"+description);
        // The printed line puts the fatal flag before the description, for example "Exception:
        // false:Load music exception...".
        sBinder.logException(description, isFatal);
    }

    /**
     * These strings are the category names the binder receives, so renaming one changes the
     * reported event category.
     */
    private static class Category {
        public static final String MATCH = "Match";
        public static final String ROOM = "Room";
        public static final String PLAYER = "Player";
        public static final String SYSTEM = "System";
    }

    /**
     * These strings are the action names the binder receives; each is paired with a category by
     * the public methods above.
     */
    private static class Action {
        public static final String END = "End";
        public static final String START = "Start";
        public static final String BATTERY_REDUCED = "Battery Reduced";
        public static final String AVERAGE_PING = "Average Ping";
        public static final String RTC_FACTORY_INIT = "RTC Factory Init";
        public static final String CONNECT = "Connect";
        public static final String DISCONNECT = "Disconnect";
        public static final String REGISTER = "Register";
        public static final String CREATE = "Create";
        public static final String JOIN = "Join";
        public static final String JOIN_FAIL = "Join Fail";
        public static final String CLOSE = "Close";
        public static final String LEAVE = "Leave";
    }
}
