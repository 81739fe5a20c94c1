/*
 * Builds an alert with an optional title, a wrapping message, and either one neutral button or a
 * negative/positive pair. The fluent setters create the widgets, and create() lays them out in a
 * two-column table. Because init() adds only the title and buttons that exist at that moment,
 * setTitle and the button setters must be called before create(). setMessage can be called at any
 * time, since its label is made in the constructor. A button click hides the dialog and, once
 * HIDE_ANIMATION_DURATION has passed, forwards the choice to the listener.
 */
package com.belrevan.ball.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.BaseDialog;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;

public class AlertDialog extends BaseDialog implements TextButton.OnClickListener {

    private Label lblTitle;
    private Label lblMessage;

    private TextButton btnPositive;
    private TextButton btnNegative;
    private TextButton btnNeutral;

    private OnAlertButtonsClickListener mListener;

    /**
     * The message label is created here, not in setMessage, so init() always has a message row to
     * add; if no message was set, that row is empty.
     */
    public AlertDialog() {
        this.setDimBackground(UI.DIALOG_DIM_BACKGROUND);
        lblMessage = new Label("");
        lblMessage.setWrap(true);
    }

    @Override
    public void create() {
        super.create();
        init();
    }

    private void init() {
        // The grid has two columns: the title, divider, message and neutral button each span both,
        // while the negative and positive buttons take one column each.
        row().expand().fill();
        if (lblTitle != null) {
            add(lblTitle).colspan(2);
            row().padTop(UI.px(20));

            add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().colspan(2).height(UI.px(5));
            row().padTop(UI.px(20));
        }

        add(lblMessage).colspan(2).left().fillX();
        row().padTop(UI.px(40));

        // The neutral button takes precedence: if both setButton and setButtons were called, only
        // the neutral one is shown. If neither was called, the button row gets no buttons.
        if (btnNeutral != null) {
            add(btnNeutral).expandX().center().colspan(2);
        } else if ((btnPositive != null) && (btnNegative != null)) {
            add(btnNegative).expandX().center();
            add(btnPositive).expandX().center();
        }
    }

    @Override
    public float getPrefWidth() {
        return UI.px(800);
    }

    public AlertDialog setTitle(final String title) {
        // Each call replaces the title label with a new large-font label, so only the title from
        // the last call before create() is shown.
        lblTitle = new Label("", Font.REGULAR_LARGE);
        lblTitle.setText(title);
        lblTitle.setWrap(true);
        return this;
    }

    public AlertDialog setMessage(final String message) {
        lblMessage.setText(message);
        return this;
    }

    public AlertDialog setButton(final String text) {
        btnNeutral = new TextButton(text);
        btnNeutral.setOnClickListener(this);
        return this;
    }

    public AlertDialog setButtons(final String positiveButton, final String negativeButton) {
        btnPositive = new TextButton(positiveButton);
        btnPositive.setOnClickListener(this);

        btnNegative = new TextButton(negativeButton);
        btnNegative.setOnClickListener(this);
        return this;
    }

    public void setOnAlertButtonsClickListener(OnAlertButtonsClickListener listener) {
        mListener = listener;
    }

    @Override
    public void clicked(final Actor actor) {
        // The dialog starts hiding first, and the listener runs only after the hide animation's
        // duration. Buttons are matched by reference, and with no listener a click just closes the
        // dialog.
        hide();
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                if (actor == btnPositive) {
                    if (mListener != null) {
                        mListener.onPositiveButtonClick();
                    }
                } else if (actor == btnNeutral) {
                    if (mListener != null) {
                        mListener.onNeutralButtonClick();
                    }
                } else if (actor == btnNegative) {
                    if (mListener != null) {
                        mListener.onNegativeButtonClick();
                    }
                }
            }
        }, HIDE_ANIMATION_DURATION);
    }

    public interface OnAlertButtonsClickListener {

        public void onPositiveButtonClick();

        public void onNeutralButtonClick();

        public void onNegativeButtonClick();
    }

}
