/*
 * Lets the host kick a chosen player, with a typed reason and an optional ban. The constructor
 * builds a six-column layout of title, divider, reason row, ban checkbox and Cancel/Kick buttons.
 * Kick removes the player from the shared room and may ban them. It then sends a kick response,
 * disconnects that player's peer and sends the new player count. Finally it plays a sound, raises
 * an event, hides, and tells the listener.
 */
package com.belrevan.ball.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrevan.ball.BaseDialog;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.remote.request.UpdatePlayerCountRequest;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.Sound;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.CheckBox;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

public class KickDialog extends BaseDialog implements TextButton.OnClickListener {

    private Player mSelectedPlayer;
    private TextField tfReason;

    private TextButton btnCancel, btnKick;
    private CheckBox cbBan;

    private OnPlayerKickListener mListener;

    /**
     * Layout across six columns: the reason label takes 1 and the text field 5; Cancel and Kick
     * take 3 each.
     */
    public KickDialog(Player selectedPlayer) {
        mSelectedPlayer = selectedPlayer;

        tfReason = new TextField();

        btnCancel = new TextButton(Strings.CANCEL);
        btnKick = new TextButton(Strings.KICK);
        btnKick.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        cbBan = new CheckBox(300, 100, Strings.BAN_FROM_REJOIN, Font.REGULAR_MEDIUM);

        Label lblReason = new Label(Strings.REASON);
        lblReason.setWrap(true);

        this.setDimBackground(UI.DIALOG_DIM_BACKGROUND);
        this.setBackground(UI.DIALOG_BACKGROUND);

        row().fill().expandX();
        add(new Label("Kick " + mSelectedPlayer.getNickname(), Font.REGULAR_LARGE)).colspan(6);

        row();
        add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().colspan(6).height(UI.px(5));
        row().padTop(UI.px(20));

        add(lblReason).colspan(1).left().fillX();
        add(tfReason).expandX().fillX().colspan(5);
        row().padTop(UI.px(20));

        add(cbBan).expandX().fillX().colspan(5);
        row().padTop(UI.px(20));

        add(btnCancel).colspan(3);
        add(btnKick).colspan(3);
    }

    @Override
    public float getPrefWidth() {
        return UI.px(800);
    }

    public void setOnPlayerKickListener(OnPlayerKickListener listener) {
        mListener = listener;
    }

    @Override
    public void clicked(final Actor actor) {
        if (actor == btnCancel) {
            hide();
        } else if (actor == btnKick) {

            // The player is removed before getPlayerCount is read below, so the count that is sent
            // comes from the room after removal.
            MamoBallGame.room.removePlayer(mSelectedPlayer.getId());
            if (cbBan.wasChecked()) {
                MamoBallGame.room.addBannedPlayer(mSelectedPlayer);
            }

            // The response carries the player, the reason exactly as typed (it may be empty), and
            // the ban flag read from the checkbox again.
            KickPlayerResponse data = new KickPlayerResponse();
            data.setPlayer(mSelectedPlayer);
            data.setReason(tfReason.getText());
            data.setBanned(cbBan.wasChecked());

            // The kick notice is sent before disconnectHostServerPeer is called for the same
            // player id.
            sendData(data);
            MamoBallGame.getInstance().disconnectHostServerPeer(mSelectedPlayer.getId());

            UpdatePlayerCountRequest playerCountRequest = new UpdatePlayerCountRequest();
            playerCountRequest.setHostId(MamoBallGame.room.getHostId());
            playerCountRequest.setPlayerCount(MamoBallGame.room.getPlayerCount());
            sendData(playerCountRequest);

            Sound.playSound(SoundType.LEFT_ROOM);
            sendEvent(Event.SEND_SOMEONE_KICKED_OR_BANNED_MESSAGE, data);

            hide();

            // mListener is called without a null check, so setOnPlayerKickListener must be called
            // before Kick can be clicked.
            mListener.onPlayerKick(mSelectedPlayer);
        }
    }

    public interface OnPlayerKickListener {

        public void onPlayerKick(Player kickedPlayer);
    }
}
