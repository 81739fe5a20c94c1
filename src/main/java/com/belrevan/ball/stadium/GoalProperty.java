/*
 * Goal configuration made of one GoalSettings object plus a list of GoalLine entries, exposed
 * through plain getters and setters.
 */
package com.belrevan.ball.stadium;

import java.util.ArrayList;
import java.util.List;

public class GoalProperty {

    private GoalSettings GoalSettings;

    /**
     * Starts as an empty list, so getGoalLine returns a non-null list until setGoalLine replaces
     * it.
     */
    private List<GoalLine> GoalLine = new ArrayList<GoalLine>();

    public GoalSettings getGoalSettings() {
        return GoalSettings;
    }

    public void setGoalSettings(GoalSettings GoalSettings) {
        this.GoalSettings = GoalSettings;
    }

    public List<GoalLine> getGoalLine() {
        return GoalLine;
    }

    public void setGoalLine(List<GoalLine> GoalLine) {
        this.GoalLine = GoalLine;
    }
}
