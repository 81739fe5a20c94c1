/*
 * Turns control-pad input into game events: a click on btnPass, btnGoal or btnShit sends the
 * matching label-click event, any touch down or up sends a KICK_STATE_CHANGED DOWN or UP, and
 * touchpad movement sends JOYSTICK_STATE_CHANGED. mPreviousJoystickState holds the last joystick
 * state sent, so repeated positions are not re-sent.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.enums.KickState;

public class BaseControlPadStage extends ControlpadStageUI {

    protected JoystickState mPreviousJoystickState;
    protected boolean isEnabled = true;

    @Override
    public void clicked(Actor actor) {
        if (actor == btnPass) {
            sendEvent(Event.PASS_LABEL_CLICKED);
        } else if (actor == btnGoal) {
            sendEvent(Event.GOAL_LABEL_CLICKED);
        } else if (actor == btnShit) {
            sendEvent(Event.SHIT_LABEL_CLICKED);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        sendEvent(Event.KICK_STATE_CHANGED, KickState.DOWN);
        // Returning true claims the touch, which scene2d needs before it delivers the matching
        // touchUp to this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        sendEvent(Event.KICK_STATE_CHANGED, KickState.UP);
    }

    @Override
    public void onTouchpadMove(float x, float y) {
        JoystickState state = JoystickState.valueOf(x, y);
        if (mPreviousJoystickState != state) {
            sendEvent(Event.JOYSTICK_STATE_CHANGED, state);
            mPreviousJoystickState = state;
        }
    }

    @Override
    public void onTouchpadUp() {
        // Skips sending PAD_UP if the pad was never moved (null) or PAD_UP was already sent.
        if(mPreviousJoystickState != null && mPreviousJoystickState != JoystickState.PAD_UP) {
            sendEvent(Event.JOYSTICK_STATE_CHANGED, JoystickState.PAD_UP);
            mPreviousJoystickState = JoystickState.PAD_UP;
        }
    }
}
