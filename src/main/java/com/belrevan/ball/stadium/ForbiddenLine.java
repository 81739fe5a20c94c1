package com.belrevan.ball.stadium;

/**
 * A line that only the players of allowFor ("red" or "blue") may cross, drawn in the colour style.
 */
public class ForbiddenLine extends Line {

    private String allowFor;
    private String style;

    public String getAllowFor() {
        return allowFor;
    }

    public String getStyle() {
        return style;
    }
}
