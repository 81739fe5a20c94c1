/*
 * Shows a short banner message that slides in from the top of the screen. The static show(String)
 * creates a Toast, sets its text and hands it to the game through showToast. show(Stage) moves the
 * banner in over half a second. After DURATION seconds it slides back up, and mRemoveAction then
 * takes it off the stage.
 */
package com.belrevan.ball.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.BaseGame;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;

public class Toast extends Dialog {

    private Label lblMessage;
    private final static int DURATION = 2;
    private static BaseGame sGame = BaseGame.getInstance();

    /**
     * The dialog is non-modal, and keep-within-stage is off so it can sit above the top edge while
     * it slides in and out.
     */
    private Toast() {
        super("", new Window.WindowStyle(Font.REGULAR_LARGE, Colors.WHITE, null));
        setModal(false);
        setKeepWithinStage(false);
        setBackground(UI.TOAST_BACKGROUND);
        pad(UI.px(20));

        lblMessage = new Label();
        lblMessage.setAlignment(Align.center);

        row();
        add(lblMessage);
    }

    @Override
    public float getPrefWidth() {
        // Full screen width, so at x 0 the banner spans the whole screen.
        return Gdx.graphics.getWidth();
    }

    @Override
    public Dialog show(final Stage stage) {
        // With a null stage nothing is shown and no timer is scheduled.
        if (stage != null) {
            // The banner is first placed just above the top edge, then moved to height minus
            // preferred height, so its top meets the screen's top. For example, height 1080 and
            // preferred height 100 end at y 980.
            show(stage,
                    Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight()),
                            Actions.moveTo(0, Gdx.graphics.getHeight() - getPrefHeight(), 0.5f)));

            // The delay counts from the start of the slide-in, so the banner is fully visible for
            // about 1.5 of the 2 seconds.
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    addAction(Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5f), mRemoveAction));
                }

            }, DURATION);
        }

        return this;
    }

    public void setMessage(final String message) {
        lblMessage.setText(message);
    }

    /**
     * The last step of the slide-out sequence takes the toast off its stage once it has moved out
     * of view.
     */
    private Action mRemoveAction = new Action() {

        @Override
        public boolean act(final float delta) {
            remove();
            return false;
        }
    };

    public static void show(final String message) {
        Toast t = new Toast();
        t.setMessage(message);
        sGame.showToast(t);
    }

}
