package com.belrevan.ball.ui.view;

/**
 * libGDX's touchpad with a way to let go of the knob from code.
 */
public class Touchpad extends com.badlogic.gdx.scenes.scene2d.ui.Touchpad {

	public Touchpad(float deadzoneRadius, TouchpadStyle style) {
		super(deadzoneRadius, style);
	}

	/**
	 * Ends a touch in progress as if the finger were lifted: the knob goes back to the centre and
	 * a change event is fired.
	 */
	public void reset() {
		if (getStage() != null) {
			getStage().cancelTouchFocus(this);
		}
	}
}
