/*
 * Asks for a room's password before joining it. Join stays disabled while the field is blank or
 * whitespace. On Join, the typed text is compared with the room's password: a match hides the
 * dialog and connects to the host, and a mismatch shows a toast and leaves the dialog open for
 * another try.
 */
package com.belrevan.ball.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrevan.ball.BaseDialog;
import com.belrevan.ball.BaseGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

public class PasswordDialog extends BaseDialog implements TextButton.OnClickListener {

    private TextField tfPassword;

    private TextButton btnCancel, btnJoin;

    private RemoteRoom mSelectedRoom;

    public PasswordDialog(RemoteRoom selectedRoom) {
        mSelectedRoom = selectedRoom;
        tfPassword = new TextField();

        btnCancel = new TextButton(Strings.CANCEL);
        btnJoin = new TextButton(Strings.JOIN);

        btnCancel.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        Label lblPassword = new Label(Strings.PASSWORD_DIALOG_LABEL);
        lblPassword.setWrap(true);

        this.setDimBackground(UI.DIALOG_DIM_BACKGROUND);
        this.setBackground(UI.DIALOG_BACKGROUND);

        row().fill().expandX();
        add(new Label(Strings.PASSWORD_DIALOG_TITLE, Font.REGULAR_LARGE)).colspan(6);

        row();
        add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().colspan(6).height(UI.px(5));
        row().padTop(UI.px(20));

        add(lblPassword).colspan(1).left().fillX();
        add(tfPassword).expandX().fillX().colspan(5);
        row().padTop(UI.px(20));

        add(btnCancel).colspan(3);
        add(btnJoin).colspan(3);

        // Join starts disabled because the field starts empty; the key listener below enables it
        // once non-blank text is typed.
        btnJoin.setDisabled(true);

        tfPassword.setTextFieldListener(new com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener() {
            @Override
            public void keyTyped(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char c) {

                // Trimming means input such as three spaces keeps Join disabled. This check runs
                // after each typed key, so it tracks the field's current text.
                if (tfPassword.getText().trim().equals("")) {
                    btnJoin.setDisabled(true);
                } else {
                    btnJoin.setDisabled(false);
                }
            }
        });
    }

    @Override
    public float getPrefWidth() {
        return UI.px(800);
    }

    private void join() {
        String pass = tfPassword.getText();
        // The comparison uses the untrimmed text, so " abc" enables Join but does not match a
        // password of "abc".
        if (pass.equals(mSelectedRoom.getPassword())) {
            hide();
            BaseGame.getInstance().connectToHost(mSelectedRoom);
        } else {
            Toast.show(Strings.PASSWORD_DIALOG_ALERT);
        }
    }

    @Override
    public void clicked(final Actor actor) {
        if (actor == btnCancel) {
            hide();
        } else if (actor == btnJoin) {
            join();
        }
    }
}
