/*
 * Builds the on-screen game controls from stored preferences: a touchpad, a kick button and three
 * shout buttons, laid out for a left-hand joystick or mirrored for a right-hand one. With the
 * dynamic joystick type, a transparent half-screen table catches touches and moves the touchpad
 * under the finger before passing the touch on. Knob changes become onTouchpadMove or onTouchpadUp
 * calls, and kick-button presses become the abstract touchDown and touchUp. Shout taps reach
 * clicked along with the tapped button, so subclasses supply the actions. All layout happens once
 * in the constructor, so a changed preference takes effect only in a new instance.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.enums.SettingsEnums;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.Touchpad;

public abstract class ControlpadStageUI extends BaseStage implements TextButton.OnClickListener {
    /**
     * Design-pixel values, converted through UI.px once when the instance is built.
     */
    private final int TOUCHPAD_POSX = UI.px(75);
    private final int TOUCHPAD_POSY = UI.px(75);
    private final int TOUCHPAD_DEADZONE = UI.px(25);
    
    private final int KICK_BUTTON_WIDTH = UI.px(250);
    private final int KICK_BUTTON_HEIGHT = UI.px(250);
    private final int KICK_BUTTON_POSX = UI.px(1595);
    private final int KICK_BUTTON_POSY = UI.px(75);

    /**
     * Used when the joystick is on the right; the kick button then moves to the LEFT_KICK
     * position.
     */
    private final int RIGHT_JOYSTICK_POSY = UI.px(75);
    private final int LEFT_KICK_POSX = UI.px(75);
    private final int LEFT_KICK_POSY = UI.px(75);

    private final int SHOUT_SIZE = UI.px(100);
    private final int SHOUT_POSX = UI.px(1800);
    private final int SHOUT_PASS_POSY = UI.px(690);
    private final int SHOUT_GOAL_POSY = UI.px(490);
    private final int SHOUT_SHIT_POSY = UI.px(290);

    private final int PASS_LABEL_POSX = UI.px(1730);
    private final int PASS_LABEL_POSY = UI.px(420);
    private final int GOAL_LABEL_WIDTH = UI.px(210);
    private final int GOAL_LABEL_HEIGHT = UI.px(100);
    private final int GOAL_LABEL_POSX = UI.px(1730);
    private final int GOAL_LABEL_POSY = UI.px(320);
    private final int SHIT_LABEL_WIDTH = UI.px(210);
    private final int SHIT_LABEL_HEIGHT = UI.px(100);
    private final int SHIT_LABEL_POSX = UI.px(1730);
    private final int SHIT_LABEL_POSY = UI.px(220);

    /**
     * Shout positions used with the static kick button, clustered near it rather than in a single
     * column.
     */
    private final int PASS_LABEL_POSX_STATIC_KICK_PAD = UI.px(1750);
    private final int PASS_LABEL_POSY_STATIC_KICK_PAD = UI.px(365);
    private final int GOAL_LABEL_POSX_STATIC_KICK_PAD = UI.px(1525);
    private final int GOAL_LABEL_POSY_STATIC_KICK_PAD = UI.px(290);
    private final int SHIT_LABEL_POSX_STATIC_KICK_PAD = UI.px(1450);
    private final int SHIT_LABEL_POSY_STATIC_KICK_PAD = UI.px(100);

    protected Touchpad touchpad;
    protected Button btnKick;
    protected Button btnPass;
    protected Button btnGoal;
    protected Button btnShit;

    /**
     * Read once in the constructor; the dynamic-touch listener reads it again to convert touch
     * coordinates.
     */
    private SettingsEnums.JoystickPosition mJoystickPosition;

    public ControlpadStageUI() {
        super();
        mJoystickPosition = Preference.getInstance().getSettingsJoystickPosition();

        // Dynamic joystick: a transparent table covering the joystick's half of the screen
        // receives touches and moves the touchpad to each touch point. It is added first, so later
        // actors sit above it.
        if(Preference.getInstance().getSettingsJoystickType() == SettingsEnums.JoystickTypeSettings.DYNAMIC) {
            Table tblJoystickContainer = new Table();
            tblJoystickContainer.setTouchable(Touchable.enabled);
            tblJoystickContainer.setWidth(Gdx.graphics.getWidth() / 2);
            tblJoystickContainer.setHeight(Gdx.graphics.getHeight());
            tblJoystickContainer.addListener(mTouchpadTouchListener);
            if(mJoystickPosition == SettingsEnums.JoystickPosition.RIGHT) {
                tblJoystickContainer.setPosition(Gdx.graphics.getWidth() / 2, 0);
            }

            addActor(tblJoystickContainer);
        }

        Skin skin = new Skin();
        skin.add("background", UI.getTexture("touchpad_background"));
        skin.add("knob", UI.getTexture("touchpad_knob"));

        Touchpad.TouchpadStyle style = new Touchpad.TouchpadStyle();
        style.background = skin.getDrawable("background");
        style.knob = skin.getDrawable("knob");
        
        SettingsEnums.JoystickSizeSettings sizeSettings = Preference.getInstance().getSettingsJoystickSize();
        // The size setting's y component sizes the knob, and its x component sizes the square
        // touchpad.
        style.knob.setMinWidth(UI.px(sizeSettings.get().y));
        style.knob.setMinHeight(UI.px(sizeSettings.get().y));

        touchpad = new Touchpad(TOUCHPAD_DEADZONE, style);
        // A right-side pad sits 30 scaled px in from the stage's right edge, at the same height as
        // the left-side one.
        if(mJoystickPosition == SettingsEnums.JoystickPosition.LEFT)
            touchpad.setBounds(TOUCHPAD_POSX, TOUCHPAD_POSY, UI.px(sizeSettings.get().x), UI.px(sizeSettings.get().x));
        else
            touchpad.setBounds(getWidth() - UI.px(sizeSettings.get().x) - UI.px(30), RIGHT_JOYSTICK_POSY, UI.px(sizeSettings.get().x), UI.px(sizeSettings.get().x));
        touchpad.addListener(mTouchpadKnobListener);

        // HALF_SCREEN kick: a style-less button that draws nothing and covers the whole half
        // opposite the joystick.
        if(Preference.getInstance().getSettingsKickButtonType() == SettingsEnums.KickButtonTypeSettings.HALF_SCREEN) {
            Button.ButtonStyle kickStyle = new Button.ButtonStyle();
            btnKick = new Button(kickStyle);
            if(mJoystickPosition == SettingsEnums.JoystickPosition.LEFT)
                btnKick.setBounds(Gdx.graphics.getWidth() / 2, 0, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight());
            else
                btnKick.setBounds(0, 0, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight());
        }
        else {
            // Otherwise the kick button is a visible round button drawn with the knob image,
            // placed at a fixed spot opposite the joystick.
            Button.ButtonStyle kickStyle = new Button.ButtonStyle();
            kickStyle.up = skin.getDrawable("knob");
            kickStyle.down = skin.getDrawable("knob");
            btnKick = new Button(kickStyle);
            if(mJoystickPosition == SettingsEnums.JoystickPosition.LEFT)
                btnKick.setBounds(KICK_BUTTON_POSX, KICK_BUTTON_POSY, KICK_BUTTON_WIDTH, KICK_BUTTON_HEIGHT);
            else
                btnKick.setBounds(LEFT_KICK_POSX, LEFT_KICK_POSY, KICK_BUTTON_WIDTH, KICK_BUTTON_HEIGHT);
        }
        // Touches on the kick button go to the abstract touchDown and touchUp.
        btnKick.addListener(mKickButtonTouchListener);

        // Up and down use the same drawable, so the shout buttons show no pressed state.
        Button.ButtonStyle passStyle = new Button.ButtonStyle();
        passStyle.up = UI.SHOUT_PASS_BUTTON;
        passStyle.down = UI.SHOUT_PASS_BUTTON;
        btnPass = new Button(passStyle);
        btnPass.addListener(mShoutClickListener);

        Button.ButtonStyle goalStyle = new Button.ButtonStyle();
        goalStyle.up = UI.SHOUT_GOAL_BUTTON;
        goalStyle.down = UI.SHOUT_GOAL_BUTTON;
        btnGoal = new Button(goalStyle);
        btnGoal.addListener(mShoutClickListener);

        Button.ButtonStyle shitStyle = new Button.ButtonStyle();
        shitStyle.up = UI.SHOUT_SHIT_BUTTON;
        shitStyle.down = UI.SHOUT_SHIT_BUTTON;
        btnShit = new Button(shitStyle);
        btnShit.addListener(mShoutClickListener);

        if(Preference.getInstance().getSettingsKickButtonType() == SettingsEnums.KickButtonTypeSettings.STATIC) {
            if(Preference.getInstance().getSettingsJoystickPosition() == SettingsEnums.JoystickPosition.LEFT) {
                btnPass.setBounds(PASS_LABEL_POSX_STATIC_KICK_PAD, PASS_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
                btnGoal.setBounds(GOAL_LABEL_POSX_STATIC_KICK_PAD, GOAL_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
                btnShit.setBounds(SHIT_LABEL_POSX_STATIC_KICK_PAD, SHIT_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
            }
            else {
                // For a right-hand joystick, x is mirrored by subtracting from the screen width;
                // with unscaled sizes on a 1920 px screen, the pass button moves from x 1750 to
                // 1920 - 1750 = 170.
                btnPass.setBounds(Gdx.graphics.getWidth() - PASS_LABEL_POSX_STATIC_KICK_PAD, PASS_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
                btnGoal.setBounds(Gdx.graphics.getWidth() - GOAL_LABEL_POSX_STATIC_KICK_PAD, GOAL_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
                btnShit.setBounds(Gdx.graphics.getWidth() - SHIT_LABEL_POSX_STATIC_KICK_PAD, SHIT_LABEL_POSY_STATIC_KICK_PAD, SHOUT_SIZE, SHOUT_SIZE);
            }
        }
        else {
            if(Preference.getInstance().getSettingsJoystickPosition() == SettingsEnums.JoystickPosition.LEFT) {
                btnPass.setBounds(SHOUT_POSX, SHOUT_PASS_POSY, SHOUT_SIZE, SHOUT_SIZE);
                btnGoal.setBounds(SHOUT_POSX, SHOUT_GOAL_POSY, SHOUT_SIZE, SHOUT_SIZE);
                btnShit.setBounds(SHOUT_POSX, SHOUT_SHIT_POSY, SHOUT_SIZE, SHOUT_SIZE);
            }
            else {
                // Same mirroring for the column layout: with unscaled sizes on a 1920 px screen, x
                // 1800 becomes 120.
                btnPass.setBounds(Gdx.graphics.getWidth() - SHOUT_POSX, SHOUT_PASS_POSY, SHOUT_SIZE, SHOUT_SIZE);
                btnGoal.setBounds(Gdx.graphics.getWidth() - SHOUT_POSX, SHOUT_GOAL_POSY, SHOUT_SIZE, SHOUT_SIZE);
                btnShit.setBounds(Gdx.graphics.getWidth() - SHOUT_POSX, SHOUT_SHIT_POSY, SHOUT_SIZE, SHOUT_SIZE);
            }
        }

        // Shout buttons are always created and positioned, but they are added to the stage only
        // when the show-shouting setting is YES; otherwise they never receive input.
        addActor(touchpad);
        addActor(btnKick);

        if(Preference.getInstance().getSettingsShowShoutingButtons() == SettingsEnums.ShowShoutSettings.YES) {
            addActor(btnPass);
            addActor(btnGoal);
            addActor(btnShit);
        }

    }

    /**
     * Shared by all three shout buttons; passing the listener actor lets one clicked handler tell
     * which button was tapped.
     */
    private ClickListener mShoutClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            ControlpadStageUI.this.clicked(event.getListenerActor());
        }
    };

    /**
     * In libGDX, touchUp is delivered only if touchDown returned true, so the subclass's touchDown
     * result decides whether releases arrive.
     */
    private InputListener mKickButtonTouchListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return ControlpadStageUI.this.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            ControlpadStageUI.this.touchUp(event, x, y, pointer, button);
        }
    };

    private ChangeListener mTouchpadKnobListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            float x = touchpad.getKnobPercentX();
            float y = touchpad.getKnobPercentY();
            // The knob at the centre is reported as onTouchpadUp, as is release.
            if(touchpad.isTouched() && (x != 0 || y != 0))
                onTouchpadMove(x, y);
            else
                onTouchpadUp();
        }
    };

    /**
     * Attached to the dynamic-joystick container; it centres the touchpad on the touch and
     * re-fires the event to it.
     */
    private InputListener mTouchpadTouchListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            float posX;
            float posY;
            if (mJoystickPosition == SettingsEnums.JoystickPosition.LEFT) {
                // Touch coordinates are local to the container, so centring subtracts half the
                // pad's size.
                posX = x - touchpad.getWidth() / 2;
                posY = y - touchpad.getHeight() / 2;
            } else {
                // The right-hand container starts at half the screen width, which is added back to
                // get stage x; a 1920 px screen, a 300 px pad and a touch at local x 200 give 200
                // - 150 + 960 = 1010.
                posX = x - touchpad.getWidth() / 2 + Gdx.graphics.getWidth() / 2;
                posY = y - touchpad.getHeight() / 2;
            }
            touchpad.setPosition(posX, posY);
            // Re-firing the same event on the moved touchpad lets it start tracking this touch.
            touchpad.fire(event);

            // InputListener's default touchDown returns false, so the container does not take
            // touch focus for this touch.
            return super.touchDown(event, x, y, pointer, button);
        }
    };

    /**
     * Receives the knob's x and y percentages while the pad is touched and the knob is off-centre.
     */
    public abstract void onTouchpadMove(float x, float y);

    /**
     * Called on release, or when the knob is back at the centre.
     */
    public abstract void onTouchpadUp();

    public abstract boolean touchDown(InputEvent event, float x, float y, int pointer, int button);

    public abstract void touchUp(InputEvent event, float x, float y, int pointer, int button);
}
