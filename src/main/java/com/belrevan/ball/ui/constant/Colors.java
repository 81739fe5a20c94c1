/*
 * Shared color constants, built once from hex strings when the class loads.
 */
package com.belrevan.ball.ui.constant;

import com.badlogic.gdx.graphics.Color;

/**
 * 컬러 상수
 */
public abstract class Colors extends Color {

    /**
     * Color.valueOf reads RRGGBB or RRGGBBAA hex. The six-digit entries below get full alpha,
     * while these two carry their own alpha byte and so are translucent.
     */
    public static final Color WHITE_20 = valueOf("FFFFFF33");
    public static final Color BLACK_50 = valueOf("00000088");

    public static final Color SAGE = valueOf("939F7E");
    public static final Color TAUPE = valueOf("3C312A");
    public static final Color KABUL = valueOf("604E43");
    public static final Color MINE_SHAFT = valueOf("303030");
    public static final Color CEMENT = valueOf("947868");
    public static final Color SHOUT_PASS_COLOR = Colors.valueOf("00FFFF");
    public static final Color SHOUT_GOAL_COLOR = Colors.valueOf("4DFF4D");
    public static final Color SHOUT_SHIT_COLOR = Colors.valueOf("FF3E00");
}
