/*
 * Drives the host's indicator overlay: player shouts, avatars and the after-goal label. Shouts
 * from the host or from clients are drawn above the matching player actor and forwarded so the
 * other devices see them. Avatar updates are rebroadcast and applied locally. A GOAL, VICTORY or
 * OVERTIME match state starts the after-goal animation, and its end raises
 * AFTER_GOAL_ANIMATION_FINISHED, which the game stage uses to choose between the next santra and
 * stopping the game. The player list is refreshed after leaves, disconnects and actor recreation.
 */
package com.belrevan.ball.ui.stage;

import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.Shout;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.ARQ;
import com.belrevan.ball.socket.host.request.SRQ;
import com.belrevan.ball.socket.host.response.ARS;
import com.belrevan.ball.socket.host.response.SRS;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.view.AfterGoalLabel;

public class HostIndicatorStage extends BaseIndicatorStage implements AfterGoalLabel.OnAfterGoalAnimationEndListener {

    public HostIndicatorStage() {
        super();
        // Registers this stage so the label's animation end comes back through
        // onAfterGoalAnimationEnd.
        mAfterGoalLabel.setAnimationListener(this);
    }

    @Override
    public void onAfterGoalAnimationEnd() {
        sendEvent(Event.AFTER_GOAL_ANIMATION_FINISHED);
    }

    @Override
    public void onHostServerReceive(Method method, BaseRequest data) {
        super.onHostServerReceive(method, data);
        // A client shout is relayed to all other clients under the sender's id, then drawn above
        // the sender's actor.
        if (method == Method.SEND_SHOUT_TO_HOST) {
            SRQ req = (SRQ) data;
            SRS response = new SRS();
            response.setShout(req.getShout());
            response.setSenderId(req.getSenderId());
            sendDataExcept(req.getSenderId(), response);
            showPlayerShout(req.getShout(), req.getSenderId());
        } else if (method == Method.SEND_AVATAR_TO_HOST) {
            ARQ req = (ARQ) data;
            ARS response = new ARS();
            response.setAvatar(req.getAvatar());
            response.setPlayerId(req.getSenderId());
            sendData(response);
            updatePlayerAvatar(req.getSenderId(), req.getAvatar());
        } else if (method == Method.LEAVE_ROOM) {
            playerListChanged();
        }
    }

    @Override
    public void onHostServerDisconnect(int id) {
        super.onHostServerDisconnect(id);
        playerListChanged();
    }

    @Override
    public void onEventReceive(Event event, Object data) {
        super.onEventReceive(event, data);
        // Label clicks on the host become shouts sent from the host player.
        if (event == Event.PASS_LABEL_CLICKED) {
            shout(Shout.PASS);
        } else if (event == Event.GOAL_LABEL_CLICKED) {
            shout(Shout.GOAL);
        } else if (event == Event.SHIT_LABEL_CLICKED) {
            shout(Shout.SHIT);
        } else if (event == Event.PLAYER_ACTORS_RECREATED) {
            playerListChanged();
        } else if (event == Event.MATCH_STATE_CHANGED) {
            MatchState state = (MatchState) data;
            if (state == MatchState.GOAL
                    || state == MatchState.VICTORY
                    || state == MatchState.OVERTIME) {
                mAfterGoalLabel.startAnimation(state);
            }
        } else if (event == Event.UPDATE_MY_AVATAR) {
            updatePlayerAvatar(MamoBallGame.player.getId(), data.toString());
        }
    }

    private void shout(Shout shout) {

        SRS response = new SRS();
        response.setSenderId(MamoBallGame.player.getId());
        response.setShout(shout);
        sendData(response);

        showPlayerShout(shout, MamoBallGame.player.getId());
    }

    /**
     * Each actor whose id matches gets the shout at its current screen coordinates; if none match,
     * nothing is shown.
     */
    private void showPlayerShout(Shout shout, int playerId) {
        for (PlayerActor actor : mGameStage.playerActorList) {
            if (actor.getPlayerId() == playerId) {
                showShout(shout, actor.getScreenCoor());
            }
        }
    }

}
