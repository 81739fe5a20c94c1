/*
 * Runs the host side of a match. The lobby and chat stages exist from construction, while the
 * game, control pad, indicator, score board and pause stages are created on each START and
 * discarded on STOP. Incoming events drive setGameState, which records the state in the shared
 * MamoBallGame.room, swaps or shows stages, raises GAME_STATE_CHANGED and sends a
 * GameStateResponse. Back closes an open chat panel first; otherwise it asks whether to leave, and
 * leaving clears the room, sends close messages and stops the host server.
 */
package com.belrevan.ball.ui.screen;

import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.socket.host.response.GameStateResponse;
import com.belrevan.ball.socket.host.response.RoomClosedResponse;
import com.belrevan.ball.socket.remote.request.CloseRoomRequest;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.stage.HostChatStage;
import com.belrevan.ball.ui.stage.HostControlpadStage;
import com.belrevan.ball.ui.stage.HostGameStage;
import com.belrevan.ball.ui.stage.HostIndicatorStage;
import com.belrevan.ball.ui.stage.HostLobbyStage;
import com.belrevan.ball.ui.stage.HostPauseStage;
import com.belrevan.ball.ui.stage.HostScoreBoardStage;
import com.belrevan.ball.ui.utility.MapUtils;

public class HostGameScreen extends BaseScreen {

    /**************************************************************************/
    /*                               VARIABLES */
    /**************************************************************************/

    private boolean isGameStagesAdded;
    /**
     * These five stay null until the first START; addGameStages recreates them on each START and
     * removeGameStages clears them again.
     */
    private HostGameStage mGameStage;
    private HostControlpadStage mControlpadStage;
    private HostScoreBoardStage mScoreBoardStage;
    private HostIndicatorStage mIndicatorStage;
    private HostPauseStage mPauseStage;
    private HostLobbyStage mLobbyStage = new HostLobbyStage();
    private HostChatStage mChatStage = new HostChatStage();

    /**************************************************************************/
    /*                             CONSTRUCTOR */
    /**************************************************************************/

    public HostGameScreen() {
        addStage(mLobbyStage);
        addStage(mChatStage);
    }

    /**************************************************************************/
    /*                             SCREEN EVENTS */
    /**************************************************************************/

    @Override
    public void pause() {
        super.pause();
        // When the app is paused mid-game, a PAUSE_GAME event is sent, but only if the room's
        // state counts as started or resumed.
        if (MamoBallGame.room.getGameState().isStartOrResume()) {
            sendEvent(Event.PAUSE_GAME);
        }
    }

    @Override
    public void onEventReceive(Event event, Object data) {
        super.onEventReceive(event, data);
        // SHOW_LOBBY and SHOW_GAME_STAGE only toggle lobby visibility. START, PAUSE and STOP go
        // through setGameState, so the room, the stages and the clients stay in step.
        if (event == Event.SHOW_LOBBY) {
            mLobbyStage.setVisible(true);
        } else if (event == Event.SHOW_GAME_STAGE) {
            mLobbyStage.setVisible(false);
        } else if (event == Event.START_GAME) {
            setGameState(GameState.START);
        } else if (event == Event.PAUSE_GAME) {
            setGameState(GameState.PAUSE);
        } else if (event == Event.STOP_GAME) {
            setGameState(GameState.STOP);
        }
    }

    /**************************************************************************/
    /*                                ON BACK */
    /**************************************************************************/

    @Override
    public boolean onBackPressed() {
        if (mChatStage.isPanelOpened()) {
            mChatStage.closePanel(true);
        } else {
            showLeaveRoomAlert();
        }
        // Always returns true, so the back press is consumed in both branches.
        return true;
    }

    /**************************************************************************/
    /*                              PUBLIC METHODS */
    /**************************************************************************/

    public void showLeaveRoomAlert() {
        AlertDialog alert = new AlertDialog();
        alert.setMessage(Strings.LEAVE_ROOM_ALERT);
        alert.setButtons(Strings.YES, Strings.NO);
        alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {

            @Override
            public void onPositiveButtonClick() {
                // Local host state and the shared room are cleared first. Both close messages are
                // then sent before the host server is stopped and the screen finishes.
                MamoBallGame.player.setHost(false);
                MamoBallGame.room = null;
                sendData(new CloseRoomRequest());
                sendData(new RoomClosedResponse());
                game.stopHostServer();
                finish();
            }

            @Override
            public void onNeutralButtonClick() {
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        alert.show();
    }

    /**************************************************************************/
    /*                             PRIVATE METHODS */
    /**************************************************************************/

    private void gameStateChanged(GameState gameState) {
        if (gameState == GameState.START) {
            // A START while stages already exist, as on a restart, removes the old set first, so
            // each START ends with exactly one fresh set of game stages.
            if (isGameStagesAdded) {
                removeGameStages();
            }
            addGameStages();
            mLobbyStage.setVisible(false);
            mPauseStage.setVisible(false);
        } else if (gameState == GameState.STOP) {
            removeGameStages();
            mLobbyStage.setVisible(true);
        } else if (gameState == GameState.PAUSE) {
            // PAUSE relies on an earlier START having created mPauseStage. It only shows the
            // overlay and leaves every other stage in place.
            mPauseStage.setVisible(true);
        }
    }

    private void addGameStages() {
        isGameStagesAdded = true;

        // Stadium settings come from the room's stored map type, so the map chosen in the room
        // applies to each new match.
        StadiumSettings settings = MapUtils.getMap(MapType.get(MamoBallGame.room
                .getMapType()));
        mGameStage = new HostGameStage(settings);
        mControlpadStage = new HostControlpadStage();
        mScoreBoardStage = new HostScoreBoardStage();
        mIndicatorStage = new HostIndicatorStage();
        mPauseStage = new HostPauseStage();

        // The indicator stage reads from the game stage, so it receives that reference before
        // either stage is added.
        mIndicatorStage.setGameStage(mGameStage);

        // Indices 0 to 4 place the game stages ahead of the lobby and chat stages added in the
        // constructor, in this relative order among themselves.
        addStage(0, mGameStage);
        addStage(1, mControlpadStage);
        addStage(2, mIndicatorStage);
        addStage(3, mScoreBoardStage);
        addStage(4, mPauseStage);
    }

    private void removeGameStages() {
        isGameStagesAdded = false;

        removeStage(mGameStage);
        removeStage(mControlpadStage);
        removeStage(mScoreBoardStage);
        removeStage(mIndicatorStage);
        removeStage(mPauseStage);

        // Dropping the references means the next START builds new instances and no removed stage
        // stays reachable from this screen.
        mGameStage = null;
        mControlpadStage = null;
        mScoreBoardStage = null;
        mIndicatorStage = null;
        mPauseStage = null;
    }

    private void setGameState(GameState state) {
        MamoBallGame.room.setGameState(state);
        if (state == GameState.STOP) {
            // On STOP the stored last positions are cleared, so none from the ended match remain
            // in the room.
            MamoBallGame.room.setLastPositionsResponse(null);
        }
        // Local stages update first, then GAME_STATE_CHANGED is raised, and finally the state is
        // read back from the room and sent as a GameStateResponse.
        gameStateChanged(state);
        sendEvent(Event.GAME_STATE_CHANGED, state);
        GameStateResponse response = new GameStateResponse();
        response.setState(MamoBallGame.room.getGameState());
        sendData(response);
    }
}
