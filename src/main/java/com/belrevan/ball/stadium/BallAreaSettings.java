package com.belrevan.ball.stadium;

import java.util.ArrayList;
import java.util.List;

/**
 * The field the ball plays in, placed at the margins inside the player area, with the walls that
 * keep the ball in. style names the field texture.
 */
public class BallAreaSettings {

    private float width;
    private float height;
    private float verticalMargin;
    private float horizontalMargin;
    private String style;
    private List<Line> Line = new ArrayList<Line>();

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getVerticalMargin() {
        return verticalMargin;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public String getStyle() {
        return style;
    }

    public List<Line> getLine() {
        return Line;
    }
}
