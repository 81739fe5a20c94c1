/*
 * Configuration for forbidden-zone lines: a draw width and a list of ForbiddenLine entries, which
 * BorderLineActor turns into physics walls and draws on screen.
 */
package com.belrevan.ball.stadium;

import java.util.ArrayList;
import java.util.List;

public class PlayerForbiddenZoneLine {

    /**
     * BorderLineActor passes this value as the rectLine thickness for every line.
     */
    private float lineWidth;

    /**
     * Starts empty; BorderLineActor iterates it once when it builds walls and again on every draw.
     */
    private List<ForbiddenLine> ForbiddenLine = new ArrayList<ForbiddenLine>();

    /**
     * @return The lineWidth
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * @param lineWidth The lineWidth
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * @return The ForbiddenLine
     */
    public List<ForbiddenLine> getForbiddenLine() {
        return ForbiddenLine;
    }

    /**
     * @param ForbiddenLine The ForbiddenLine
     */
    public void setForbiddenLine(List<ForbiddenLine> ForbiddenLine) {
        this.ForbiddenLine = ForbiddenLine;
    }

}
