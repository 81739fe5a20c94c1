package com.belrevan.ball.stadium;

/**
 * The centre circle. A needMiddleFieldPhysic of 0 keeps its kick-off walls off.
 */
public class MiddleFieldAreaSettings {

    private float middleAreaRadius;
    private String style;
    private int needMiddleFieldPhysic;

    public float getMiddleAreaRadius() {
        return middleAreaRadius;
    }

    public String getStyle() {
        return style;
    }

    public int getNeedMiddleFieldPhysic() {
        return needMiddleFieldPhysic;
    }
}
