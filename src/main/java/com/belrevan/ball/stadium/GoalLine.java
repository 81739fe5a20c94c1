package com.belrevan.ball.stadium;

/**
 * The mouth of a goal. degree points from the mouth to the back of the goal, and team 1 is the
 * left goal. style names the post texture.
 */
public class GoalLine extends Line {

    private float degree;
    private int team;
    private String style;

    public float getDegree() {
        return degree;
    }

    public int getTeam() {
        return team;
    }

    public String getStyle() {
        return style;
    }
}
