package com.belrevan.ball.stadium;

/**
 * The whole area the players can move in, from (0, 0). style is its colour.
 */
public class PlayerAreaSettings {

    private float width;
    private float height;
    private String style;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getStyle() {
        return style;
    }
}
