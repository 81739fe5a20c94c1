package com.belrevan.ball.stadium;

/**
 * Holds GoalDept, PostRadius and lineSize as floats. Each is 0 until set, and no setter checks its
 * range.
 */
public class GoalSettings {

    private float GoalDept;
    private float PostRadius;
    private float lineSize;

    /**
     * @return The GoalDept
     */
    public float getGoalDept() {
        return GoalDept;
    }

    /**
     * @param GoalDept The GoalDept
     */
    public void setGoalDept(float GoalDept) {
        this.GoalDept = GoalDept;
    }

    /**
     * @return The PostRadius
     */
    public float getPostRadius() {
        return PostRadius;
    }

    /**
     * @param PostRadius The PostRadius
     */
    public void setPostRadius(float PostRadius) {
        this.PostRadius = PostRadius;
    }

    /**
     * @return The lineSize
     */
    public float getLineSize() {
        return lineSize;
    }

    /**
     * @param lineSize The lineSize
     */
    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

}
