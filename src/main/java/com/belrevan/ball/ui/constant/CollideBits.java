/*
 * Named integer codes for players, the ball, walls, goal lines and other field parts. Each of the
 * twelve values from 1 to 12 is used once, so a code identifies exactly one kind.
 */
package com.belrevan.ball.ui.constant;

public class CollideBits {

    public static final int RED_PLAYER = 1;
    public static final int BALL = 2;
    public static final int PLAYER_AREA_WALL = 3;
    public static final int BALL_AREA_WALL = 4;
    public static final int KICK_AREA = 5;
    public static final int GOAL_POST = 6;
    public static final int RED_GOAL_LINE = 7;
    public static final int BLUE_GOAL_LINE = 8;
    public static final int GOAL = 9;
    public static final int BLUE_PLAYER = 12;
    public static final int BLUE_FORBIDDEN_LINE = 10;
    public static final int RED_FORBIDDEN_LINE = 11;
}
