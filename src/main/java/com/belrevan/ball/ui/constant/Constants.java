/*
 * Global flags and tuning values read across the game.
 */
package com.belrevan.ball.ui.constant;

/**
 * 상수 모음
 */
public class Constants {

    public static final boolean DEBUG = false;
    public static final boolean SHOW_ONLY_BODIES = false;

    public static final String ANALYTICS_TRACKING_ID_TEST = "YOUR_ANALYTICS_TRACKING_ID_TEST";
    public static final String ANALYTICS_TRACKING_ID_PROD = "YOUR_ANALYTICS_TRACKING_ID_PROD";

    /**
     * One sixtieth of a second per fixed step.
     */
    public static final float TIME_STEP = 1.0f / 60.0f;

    public static final float PING_TIME = 1.0f;

    public static final int AVATAR_LENGTH = 2;
}
