/*
 * Runs the match on the host. Box2D contact callbacks detect ball touches, goals, post hits and
 * kick reach; the host then updates the room's match state, raises local events and sends matching
 * responses to clients. Joystick and kick-button states from the host player and from clients are
 * relayed to the other devices and applied to the matching player actor. Each frame, while the
 * game is started or resumed, player and ball positions are broadcast at a throttled rate. A match
 * cycles through santra, PLAYING after the first touch or kick, then GOAL, OVERTIME or VICTORY.
 * When the indicator stage reports the after-goal animation finished, the host either starts the
 * next santra or stops the game.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.JoystickState;
import com.belrevan.ball.enums.KickState;
import com.belrevan.ball.enums.MatchState;
import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.JRQ;
import com.belrevan.ball.socket.host.request.KRQ;
import com.belrevan.ball.socket.host.response.JRS;
import com.belrevan.ball.socket.host.response.KRS;
import com.belrevan.ball.socket.host.response.MRS;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.PR;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.GoalActor;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.utility.Sound;

public class HostGameStage extends MapLayer implements ContactListener,
        PlayerActor.OnKickEndListener {

    /**
     * Target sends per second. With integer division, 1000 / 15 = 66 ms is the minimum gap between
     * sends.
     */
    private final int POSITION_UPDATE_FREQUENCY = 15;
    /**
     * Team that scored last; the other team takes santra, so starting at BLUE gives RED the first
     * santra.
     */
    private Team mLastGoalTeam = Team.BLUE;
    /**
     * Time in ms of the last positions send. Starting at 0 means the first eligible frame sends at
     * once.
     */
    private long mLastPositionSendTime;

    /**
     * After registering for contacts and logging the player count, the constructor starts the
     * first santra right away.
     */
    public HostGameStage(StadiumSettings stadium) {
        super(stadium);
        world.setContactListener(this);
        Analytics.matchStarted(MamoBallGame.room.getPlayerCount());
        santra();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        sendPositionsIfNeeded();
    }

    /**
     * Each contact is classified by the user data of its two bodies, in either order, via
     * isInstanceOf. The branches are tested top to bottom and only the first match acts. A player
     * touching the ball ends santra, the ball inside a goal is slowed, and crossing the red line
     * scores for BLUE while crossing the blue line scores for RED. A post hit plays a speed-based
     * sound that clients are told to play. Entering a player's kick area lets that player kick and
     * sets that player's kick state to UP.
     */
    @Override
    public void beginContact(Contact contact) {

        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();

        if (isInstanceOf(a, b, PlayerActor.class, BallActor.class)) {
            if (MamoBallGame.room.getMatchState() == MatchState.SANTRA) {
                startMatch();
            }
        } else if (isInstanceOf(a, b, BallActor.class, GoalActor.class)) {
            ballActor.slowDown();
        } else if (isInstanceOf(a, b, BallActor.class,
                GoalActor.RedGoalLineUserData.class)) {
            goal(Team.BLUE);
        } else if (isInstanceOf(a, b, BallActor.class,
                GoalActor.BlueGoalLineUserData.class)) {
            goal(Team.RED);
        } else if (isInstanceOf(a, b, BallActor.class, GoalActor.GoalPostUserData.class)) {
            SoundType soundType=Sound.playGoalPostSound(ballActor.getBallSpeed());
            MRS response=new MRS();
            response.setSoundType(soundType);
            sendData(response);
        } else if (isInstanceOf(a, b, BallActor.class, PlayerActor.KickAreaUserData.class)) {
            PlayerActor playerActor;
            if (a instanceof PlayerActor.KickAreaUserData) {
                playerActor = ((PlayerActor.KickAreaUserData) a).getPlayerActor();
            } else {
                playerActor = ((PlayerActor.KickAreaUserData) b).getPlayerActor();
            }
            playerActor.setCanKick(true);
            changePlayerActorKickButtonState(KickState.UP, playerActor.getPlayerId());
        }

    }

    @Override
    public void endContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();

        // Leaving the kick area takes away the ability to kick; no kick state is sent here.
        if (isInstanceOf(a, b, BallActor.class, PlayerActor.KickAreaUserData.class)) {
            PlayerActor playerActor;
            if (a instanceof PlayerActor.KickAreaUserData) {
                playerActor = ((PlayerActor.KickAreaUserData) a).getPlayerActor();
            } else {
                playerActor = ((PlayerActor.KickAreaUserData) b).getPlayerActor();
            }
            playerActor.setCanKick(false);
        }

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    //////////////////////////////
    /////Listeners
    ////////////////////////////

    @Override
    public void onJoystickEvent(JoystickState state) {

        // The host's own joystick state is broadcast to all clients under the host player's id and
        // applied to the host's actor.
        JRS res = new JRS();
        res.setPlayerId(MamoBallGame.player.getId());
        res.setState(state);
        sendData(res);

        changePlayerActorJoystickState(state, MamoBallGame.player.getId());

    }

    @Override
    public void onKickButtonEvent(KickState state) {
        KRS res = new KRS();
        res.setPlayerId(MamoBallGame.player.getId());
        res.setState(state);
        sendData(res);

        changePlayerActorKickButtonState(state, MamoBallGame.player.getId());
    }

    /**
     * A kick during santra starts the match just as ball contact does.
     */
    @Override
    public void onBallKick() {
        if (MamoBallGame.room.getMatchState() == MatchState.SANTRA) {
            startMatch();
        }
    }

    @Override
    public void onHostServerDisconnect(int id) {
        super.onHostServerDisconnect(id);
        removePlayerActor(id);
    }

    @Override
    public void onHostServerReceive(Method method, BaseRequest data) {
        super.onHostServerReceive(method, data);

        // Client input is relayed to all other clients under the sender's id, then applied to that
        // player's actor on the host.
        if (method == Method.SEND_CONTROL_PAD_STATE_TO_HOST) {
            JRQ req = (JRQ) data;
            JRS res = new JRS();
            res.setPlayerId(req.getSenderId());
            res.setState(req.getState());
            sendDataExcept(req.getSenderId(), res);
            changePlayerActorJoystickState(req.getState(), req.getSenderId());
        } else if (method == Method.SEND_KICK_BUTTON_STATE_TO_HOST) {
            KRQ req = (KRQ) data;
            KRS res = new KRS();
            res.setPlayerId(req.getSenderId());
            res.setState(req.getState());
            sendDataExcept(req.getSenderId(), res);
            changePlayerActorKickButtonState(req.getState(), req.getSenderId());
        } else if (method == Method.LEAVE_ROOM) {
            removePlayerActor(data.getSenderId());
        }
    }

    @Override
    public void onEventReceive(Event event, Object data) {
        super.onEventReceive(event, data);
        // After the goal animation, OVERTIME ends the match just as VICTORY does: the ended-match
        // count rises, analytics logs the state and STOP_GAME is sent. Any other state leads to
        // the next santra.
        if (event == Event.AFTER_GOAL_ANIMATION_FINISHED) {
            if (MamoBallGame.room.getMatchState() == MatchState.OVERTIME
                    || MamoBallGame.room.getMatchState() == MatchState.VICTORY) {
                MamoBallGame.room.increaseEndedMatchCount();
                Analytics.matchEnded(MamoBallGame.room.getMatchState());
                sendEvent(Event.STOP_GAME);
            } else {
                santra();
            }
        } else if (event == Event.MATCH_STATE_CHANGED) {
            // Entering overtime turns the goal lines off.
            if ((MatchState) data == MatchState.OVERTIME) {
                setGoalLinesEnabled(false);
            }
        } else if (event == Event.TEAM_CHANGED) {
            // A team change recreates that player's actor. PLAYER_ACTORS_RECREATED lets the
            // indicator stage refresh its player list.
            Player player = (Player) data;
            createPlayerActor(player, true);
            if (player.isCurrentPlayer()) {
                updateCamera();
            }
            sendEvent(Event.PLAYER_ACTORS_RECREATED);
        }
    }

    @Override
    public void onKickEnd(PlayerActor playerActor) {
        // When a kick finishes, clients get the UP state for that actor; the host's own actor
        // state is not changed here.
        KRS res = new KRS();
        res.setPlayerId(playerActor.getPlayerId());
        res.setState(KickState.UP);
        sendData(res);
    }

    /////////////////////////////
    /////////Listeners
    ///// End
    ///////////////////////////

    private void sendPositionsIfNeeded() {
        // Positions are sent only while the game state is start or resume, and only when more than
        // 66 ms have passed since the last send, so at most about 15 times a second. The same PR
        // object is also stored on the room.
        if (MamoBallGame.room.getGameState().isStartOrResume()) {
            long now = System.currentTimeMillis();
            long deltaMS = now - mLastPositionSendTime;
            if (deltaMS > 1000 / POSITION_UPDATE_FREQUENCY) {
                mLastPositionSendTime = System.currentTimeMillis();
                PR positions = new PR(playerActorList, ballActor);
                positions.setTime(System.currentTimeMillis());
                sendData(positions);

                MamoBallGame.room.setLastPositionsResponse(positions);
            }
        }
    }

    private void goal(Team team) {

        // Remembered so that santra gives the next kickoff to the other team.
        mLastGoalTeam = team;

        // No further goal can register until santra turns the goal lines back on.
        setGoalLinesEnabled(false);

        MatchState newMatchState;

        Sound.playSound(SoundType.WHISTLE);

        world.clearForces();

        // The overtime flag is read before the score is increased. If increaseTeamScore returns
        // true the state becomes VICTORY; otherwise a goal while already overtimed gives OVERTIME,
        // and anything else gives GOAL.
        boolean isOvertimed = MamoBallGame.room.isOvertimed();

        if (MamoBallGame.room.increaseTeamScore(team)) {
            newMatchState = MatchState.VICTORY;
        } else if (isOvertimed) {
            newMatchState = MatchState.OVERTIME;
        } else {
            newMatchState = MatchState.GOAL;
        }

        // The scoring team is stored on the state and sent with it to clients.
        newMatchState.setTeam(team);
        MamoBallGame.room.setMatchState(newMatchState);
        sendEvent(Event.MATCH_STATE_CHANGED, newMatchState);
        sendMatchStateToClients(newMatchState);
    }

    private void santra() {

        // SANTRA is one shared constant. The team set on it here is what sendMatchStateToClients
        // reads now and what the timer task publishes later.
        final MatchState state = MatchState.SANTRA;

        Team santraTeam;

        if (mLastGoalTeam == Team.BLUE) {
            santraTeam = Team.RED;
        } else {
            santraTeam = Team.BLUE;
        }

        state.setTeam(santraTeam);

        // Clients learn of santra at once, and the field is reset now: the ball is frozen and
        // re-centered, the midfield actor is activated with whether RED kicks off, every player
        // actor is recreated and the goal lines are turned on. The host's room state and
        // MATCH_STATE_CHANGED switch to SANTRA only when the one-second timer fires, and that also
        // unfreezes the ball.
        ballActor.setPhysicsActive(false);

        sendMatchStateToClients(state);

        midFieldActor.activate(santraTeam == Team.RED);

        world.clearForces();

        resetBallPosition();

        recreateAllPlayerActors(false);

        setGoalLinesEnabled(true);

        // sleep 1 sec before santra
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                MamoBallGame.room.setMatchState(state);
                sendEvent(Event.MATCH_STATE_CHANGED, state);
                ballActor.setPhysicsActive(true);
            }
        }, 1);
    }

    /**
     * The team is read from the state itself, so callers must set it first.
     */
    private void sendMatchStateToClients(MatchState state) {
        MatchStateResponse response = new MatchStateResponse();
        response.setState(state);
        response.setTeam(state.getTeam());
        sendData(response);
    }

    /**
     * Called from beginContact and onBallKick, each only while the room is in SANTRA. PLAYING goes
     * to the room, to local listeners and to clients, and the midfield actor is deactivated.
     */
    private void startMatch() {
        MatchState state = MatchState.PLAYING;
        MamoBallGame.room.setMatchState(state);
        sendEvent(Event.MATCH_STATE_CHANGED, state);
        sendMatchStateToClients(state);
        midFieldActor.deactivate();
    }

}
