/*
 * Root of a stadium's configuration: a name, a camera zoom ratio, a line width and one object each
 * for the ball area, player area, middle field, forbidden-zone lines, player, ball and goals.
 * Every member is a plain getter or setter over a field that starts null or zero, so callers fill
 * each part before use. BallAreaActor reads the ball-area and ball-property parts in its
 * constructor, so both must be set before one is built.
 */
package com.belrevan.ball.stadium;

public class StadiumSettings {

    private String name;
    private float cameraZoomRatio;
    private float lineWidth;
    /**
     * Read by BallAreaActor for the margins, size, texture style and the lines that become its
     * walls.
     */
    private BallAreaSettings BallAreaSettings;
    private PlayerAreaSettings PlayerAreaSettings;
    private MiddleFieldAreaSettings middleFieldAreaSettings;
    /**
     * The same type BorderLineActor builds its lines from: a width and a list of ForbiddenLine
     * entries.
     */
    private PlayerForbiddenZoneLine PlayerForbiddenZoneLine;
    private PlayerProperty PlayerProperty;
    /**
     * BallAreaActor sets its wall restitution to 1 minus this object's restitution, e.g. 0.25
     * gives walls 0.75.
     */
    private BallProperty BallProperty;
    private GoalProperty GoalProperty;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The cameraZoomRatio
     */
    public float getCameraZoomRatio() {
        return cameraZoomRatio;
    }

    /**
     * @param cameraZoomRatio The cameraZoomRatio
     */
    public void setCameraZoomRatio(float cameraZoomRatio) {
        this.cameraZoomRatio = cameraZoomRatio;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * @return The BallAreaSettings
     */
    public BallAreaSettings getBallAreaSettings() {
        return BallAreaSettings;
    }

    /**
     * @param BallAreaSettings The BallAreaSettings
     */
    public void setBallAreaSettings(BallAreaSettings BallAreaSettings) {
        // The parameter shares the field's name, so the this. qualifier is what makes the
        // assignment reach the field.
        this.BallAreaSettings = BallAreaSettings;
    }

    /**
     * @return The PlayerAreaSettings
     */
    public PlayerAreaSettings getPlayerAreaSettings() {
        return PlayerAreaSettings;
    }

    /**
     * @param PlayerAreaSettings The PlayerAreaSettings
     */
    public void setPlayerAreaSettings(PlayerAreaSettings PlayerAreaSettings) {
        this.PlayerAreaSettings = PlayerAreaSettings;
    }

    /**
     * @return The middleFieldAreaSettings
     */
    public MiddleFieldAreaSettings getMiddleFieldAreaSettings() {
        return middleFieldAreaSettings;
    }

    /**
     * @param middleFieldAreaSettings The middleFieldAreaSettings
     */
    public void setMiddleFieldAreaSettings(MiddleFieldAreaSettings middleFieldAreaSettings) {
        this.middleFieldAreaSettings = middleFieldAreaSettings;
    }

    /**
     * @return The PlayerForbiddenZoneLine
     */
    public PlayerForbiddenZoneLine getPlayerForbiddenZoneLine() {
        return PlayerForbiddenZoneLine;
    }

    /**
     * @param PlayerForbiddenZoneLine The PlayerForbiddenZoneLine
     */
    public void setPlayerForbiddenZoneLine(PlayerForbiddenZoneLine PlayerForbiddenZoneLine) {
        this.PlayerForbiddenZoneLine = PlayerForbiddenZoneLine;
    }

    /**
     * @return The PlayerProperty
     */
    public PlayerProperty getPlayerProperty() {
        return PlayerProperty;
    }

    /**
     * @param PlayerProperty The PlayerProperty
     */
    public void setPlayerProperty(PlayerProperty PlayerProperty) {
        this.PlayerProperty = PlayerProperty;
    }

    /**
     * @return The BallProperty
     */
    public BallProperty getBallProperty() {
        return BallProperty;
    }

    /**
     * @param BallProperty The BallProperty
     */
    public void setBallProperty(BallProperty BallProperty) {
        this.BallProperty = BallProperty;
    }

    /**
     * @return The GoalProperty
     */
    public GoalProperty getGoalProperty() {
        // Returns the stored object itself, so changes made through it show up here too.
        return GoalProperty;
    }

    /**
     * @param GoalProperty The GoalProperty
     */
    public void setGoalProperty(GoalProperty GoalProperty) {
        this.GoalProperty = GoalProperty;
    }

}
