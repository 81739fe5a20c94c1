/*
 * Builds the overlay for the game stage: each player actor gets an avatar label and an indicator
 * widget, every player except the local one also gets a name label, and the ball gets one more
 * indicator. setGameStage wires the stage and ball before the first build, since playerListChanged
 * reads both. Each rebuild removes and clears all earlier widgets before adding new ones. Avatar
 * updates go to the matching label and, for the local player, are also saved to preferences.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.model.Player;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.view.IndicatorWidget;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.PlayerAvatarLabel;
import com.belrevan.ball.ui.view.PlayerNameLabel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorStage extends IndicatorStageUI {

    protected List<IndicatorWidget> mIndicatorWidgets;
    protected List<PlayerNameLabel> mPlayerNameLabels;
    protected List<PlayerAvatarLabel> mPlayerAvatarLabels;
    protected BaseGameStage mGameStage;

    public BaseIndicatorStage() {
        mIndicatorWidgets = new ArrayList<IndicatorWidget>();
        mPlayerNameLabels = new ArrayList<PlayerNameLabel>();
        mPlayerAvatarLabels = new ArrayList<PlayerAvatarLabel>();
    }

    public void setGameStage(BaseGameStage gameStage) {
        mGameStage = gameStage;
        // The ball indicator built in playerListChanged uses this, so the game stage must already
        // have its ball actor.
        mBallActor = mGameStage.ballActor;
        playerListChanged();
    }

    /**
     * Removes every old label and widget from the stage and clears the lists, then rebuilds them
     * from the game stage's current player actors.
     */
    protected void playerListChanged() {
        for (Label lbl : mPlayerNameLabels) {
            lbl.remove();
        }
        for (Label lbl : mPlayerAvatarLabels) {
            lbl.remove();
        }
        for (IndicatorWidget iw : mIndicatorWidgets) {
            iw.remove();
        }
        mPlayerNameLabels.clear();
        mPlayerAvatarLabels.clear();
        mIndicatorWidgets.clear();

        for (PlayerActor playerActor : mGameStage.playerActorList) {
            Player player = playerActor.getPlayer();
            if (!player.isCurrentPlayer()) {
                PlayerNameLabel lblPlayerName =new PlayerNameLabel(playerActor);
                mPlayerNameLabels.add(lblPlayerName);
                addActor(lblPlayerName);
            }

            PlayerAvatarLabel lblPlayerAvatar = new PlayerAvatarLabel(playerActor);
            mPlayerAvatarLabels.add(lblPlayerAvatar);
            addActor(lblPlayerAvatar);


            IndicatorWidget iw = new IndicatorWidget(playerActor);
            mIndicatorWidgets.add(iw);
            addActor(iw);

        }

        // The ball's indicator is always added last, after all player widgets.
        IndicatorWidget iwBall = new IndicatorWidget(mBallActor);
        mIndicatorWidgets.add(iwBall);
        addActor(iwBall);
    }

    /**
     * Updates the first avatar label with this id; ids with no label change nothing.
     */
    protected void updatePlayerAvatar(int playerId, String avatar) {
        for (PlayerAvatarLabel avatarLabel : mPlayerAvatarLabels) {
            if (playerId == avatarLabel.getPlayerId()) {
                avatarLabel.setAvatar(avatar);
                // The local player's avatar is also stored in preferences so it is kept outside
                // this stage.
                if(avatarLabel.isCurrentPlayer()){
                    Preference.getInstance().setAvatar(avatar);
                }
                break;
            }
        }
    }

}
