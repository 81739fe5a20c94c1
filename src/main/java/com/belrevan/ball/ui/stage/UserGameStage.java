/*
 * Runs the client-side match view, where the host's position snapshots drive the player and ball
 * bodies. Local Box2D contacts only decide kick availability and when the kickoff's mid field is
 * released. Host responses arrive through onHostClientReceive and are dispatched by method to
 * actor creation, removal, input-state changes, sounds and kickoff resets. Local joystick and kick
 * input is sent to the host and also applied to the local player's actor at once, without waiting
 * for an echo. The shared room object on MamoBallGame is read throughout, above all its match
 * state.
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
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.JRQ;
import com.belrevan.ball.socket.host.request.KRQ;
import com.belrevan.ball.socket.host.response.JRS;
import com.belrevan.ball.socket.host.response.KRS;
import com.belrevan.ball.socket.host.response.KickPlayerResponse;
import com.belrevan.ball.socket.host.response.MRS;
import com.belrevan.ball.socket.host.response.MatchStateResponse;
import com.belrevan.ball.socket.host.response.PR;
import com.belrevan.ball.socket.host.response.PlayerLeavedResponse;
import com.belrevan.ball.socket.host.response.TeamChangeResponse;
import com.belrevan.ball.stadium.StadiumSettings;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.GoalActor;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.utility.Sound;

public class UserGameStage extends MapLayer implements ContactListener {


	private long mLastHandledPositionResponseTime;
	/**
	 * Smallest gap seen so far between the local clock and a response's host timestamp; starting
	 * at Long.MAX_VALUE makes the first response set it.
	 */
	private long mHostTimeDifference = Long.MAX_VALUE;

	
	public UserGameStage(StadiumSettings stadium) {
		super(stadium);
		// Registered before any actors are created, so contacts in this world reach beginContact
		// and endContact on this stage.
		world.setContactListener(this);
		recreateAllPlayerActors(false);
		
		// If there is an old position response from the game start, then use it first
		// then delete it
		if (MamoBallGame.room.getLastPositionsResponse() != null) {
			handleUpdatePositionsResponse(MamoBallGame.room.getLastPositionsResponse());
			// Cleared after use so the stored snapshot is applied only once.
			MamoBallGame.room.setLastPositionsResponse(null);
		}
		
		// If match state is santra, then activate mid field
		if (MamoBallGame.room.getMatchState() == MatchState.SANTRA) {
			midFieldActor.activate(true);
		}
		
		// Hide goal lines
		setGoalLinesEnabled(false);
		
		updateCamera();
	}
	
	
	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		super.onHostClientReceive(method, data);
		
		if (method == Method.UPDATE_POSITIONS) {
			PR res = (PR) data;
			handleUpdatePositionsResponse(res);
		} else if (method == Method.TEAM_CHANGE) {
			TeamChangeResponse tcr = (TeamChangeResponse)data;
			Player p = tcr.getPlayer();
			
			// The actor is rebuilt for the player's new team. The camera only follows when it is
			// the local player, and the event lets other stages, such as the indicator stage,
			// refresh their player lists.
			createPlayerActor(p, true);
			if (p.isCurrentPlayer()) {
				updateCamera();
			} 
			
			sendEvent(Event.PLAYER_ACTORS_RECREATED);
		} else if (method == Method.PLAYER_LEAVED) {
			PlayerLeavedResponse response = (PlayerLeavedResponse) data;
			removePlayerActor(response.getPlayerId());
		} else if (method == Method.SEND_KICK_BUTTON_STATE_TO_CLIENT) {
			KRS response = (KRS) data;
			changePlayerActorKickButtonState(response.getState(), response.getPlayerId());
		} else if (method == Method.KICK_PLAYER) {
			KickPlayerResponse kpResponse = (KickPlayerResponse) data;
			removePlayerActor(kpResponse.getPlayer().getId());
		} else if (method == Method.SEND_CONTROL_PAD_STATE_TO_CLIENT) {
			JRS response = (JRS) data;
			changePlayerActorJoystickState(response.getState(), response.getPlayerId());
		} else if (method == Method.UPDATE_MATCH_STATE) {
			MatchStateResponse response = (MatchStateResponse) data;
			MatchState matchState = response.getState();
			
			if (matchState == MatchState.GOAL || matchState == MatchState.VICTORY || matchState == MatchState.OVERTIME) {
				Sound.playSound(SoundType.WHISTLE);
			} else if (matchState == MatchState.SANTRA) {
				midFieldActor.activate(matchState.getTeam() == Team.RED);
				// Kickoff reset: ball physics is turned off while the ball is put back and the
				// actors are recreated. A libGDX Timer task then switches it back on after one
				// second, so nothing moves the ball during the reset.
				ballActor.setPhysicsActive(false);
				resetBallPosition();
				recreateAllPlayerActors(false);
				
				Timer.schedule(new Timer.Task() {
					
					@Override
					public void run() {
						ballActor.setPhysicsActive(true);
					}
				}, 1);
			} else if (matchState == MatchState.PLAYING) {
				midFieldActor.deactivate();
			}
		}  else if (method == Method.PLAY_SOUND) {
			MRS response = (MRS) data;
			Sound.playSound(response.getSoundType());
		}
	}


	@Override
	public void onJoystickEvent(JoystickState state) {
		JRQ controlPadState = new JRQ();
		controlPadState.setState(state);
		// The state is applied locally as well as sent, so the local player's actor reacts without
		// waiting for the host.
		sendData(controlPadState);
		changePlayerActorJoystickState(state, MamoBallGame.player.getId());
	}
	
	
	@Override
	public void onKickButtonEvent(KickState state) {
		KRQ kickButtonReq = new KRQ();
		kickButtonReq.setState(state);
		sendData(kickButtonReq);
		changePlayerActorKickButtonState(state, MamoBallGame.player.getId());
	}
	
	
	private void handleUpdatePositionsResponse(PR res) {

		// Trace: a response stamped 9,900 that arrives at local time 10,000 gives 100 ms. If the
		// smallest gap so far is 80, the check below gives 10,000 - 80 - 9,900 = 20, which is
		// under 50, so the response is applied. The same response arriving at 10,040 gives 60 and
		// is dropped. Only gaps are compared, so a fixed clock offset cancels out.
		long currentHostTimeDifference = System.currentTimeMillis() - res.getTime();
		
		// Calculate the smallest time difference between server and us.
		// Then use this time difference to render only realtime responses.
		if (currentHostTimeDifference < mHostTimeDifference) {
			mHostTimeDifference = currentHostTimeDifference;
		}
		
		// Skip responses that arrive more than 50 ms later than the smallest
		// observed time difference.
		if (System.currentTimeMillis() - mHostTimeDifference - res.getTime() < 50) {
			short[] ids = res.getIds();
			// Set player and ball locations
			for (int i = 0; i < ids.length; i++) {
				short id = ids[i];
				float x = res.getX(i);
				float y = res.getY(i);
				float vx = res.getVelocityX(i);
				float vy = res.getVelocityY(i);
				
				// Id 0 stands for the ball; any other id is matched against the player actors, and
				// an id with no actor is skipped.
				if (id != 0) {
					for (PlayerActor actor: playerActorList) {
						if (actor.getPlayerId() == id) {
							actor.setTransform(x, y);
							actor.setLinearVelocity(vx, vy);
							break;
						}
					}
				} else {
					ballActor.setNewPosition(x, y);
					ballActor.setLinearVelocity(vx, vy);
				}
			}
		}
	}
	
	
	// ----------------------------------------------------------------------------------------
	// >>> Contact Listener Methods
	// ----------------------------------------------------------------------------------------

	@Override
	public void beginContact(Contact contact) {
		Object udA = contact.getFixtureA().getBody().getUserData();
		Object udB = contact.getFixtureB().getBody().getUserData();
		
		// A player touching the ball during kickoff releases the mid field.
		if (isInstanceOf(udA, udB, PlayerActor.class, BallActor.class)) {
			if (MamoBallGame.room.getMatchState() == MatchState.SANTRA)
				startMatch();
		} else if (isInstanceOf(udA, udB, BallActor.class, GoalActor.class)) {
			ballActor.slowDown();
		} else if (isInstanceOf(udA, udB, BallActor.class, PlayerActor.KickAreaUserData.class)) {
			PlayerActor playerActor;
			
			// Either fixture may be the kick area, so its side is checked before casting.
			if (udA instanceof PlayerActor.KickAreaUserData)
				playerActor = ((PlayerActor.KickAreaUserData) udA).getPlayerActor();
			else
				playerActor = ((PlayerActor.KickAreaUserData) udB).getPlayerActor();
			
			playerActor.setCanKick(true);
			// Entering a kick area lets the player kick and sets that player's kick button state
			// to UP.
			changePlayerActorKickButtonState(KickState.UP, playerActor.getPlayerId());
		}
		
		
	}
	
	@Override
	public void endContact(Contact contact) {
		Object udA = contact.getFixtureA().getBody().getUserData();
		Object udB = contact.getFixtureB().getBody().getUserData();
		
		if (isInstanceOf(udA, udB, BallActor.class, PlayerActor.KickAreaUserData.class)){
			PlayerActor playerActor;
			
			if (udA instanceof PlayerActor.KickAreaUserData)
				playerActor = ((PlayerActor.KickAreaUserData) udA).getPlayerActor();
			else
				playerActor = ((PlayerActor.KickAreaUserData) udB).getPlayerActor();
			
			// Leaving the area clears only the kick ability; the kick button state stays as it
			// was.
			playerActor.setCanKick(false);
		}
	}

	/**
	 * preSolve and postSolve are left empty because ContactListener requires them but this stage
	 * does not use them.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) { }

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) { }
	
	// ----------------------------------------------------------------------------------------
	// >>>Ball Actor Listener Methods
	// ----------------------------------------------------------------------------------------
	
	@Override
	public void onBallKick() {
		if (MamoBallGame.room.getMatchState() == MatchState.SANTRA)
			startMatch();
	}
	
	/**
	 * Both callers already check for kickoff; the check here ties the deactivation to that state
	 * for any other caller too.
	 */
	private void startMatch() {
		if (MamoBallGame.room.getMatchState() == MatchState.SANTRA)
			midFieldActor.deactivate();
	}
}
