/*
 * Shows an edge-of-screen marker for a player or a ball that is off screen. The constructor takes
 * its drawable from the target's type and team. Every act reads the target's screen coordinates.
 * The marker is then pinned to the matching edge or corner and rotated, or hidden when the target
 * is on screen.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrevan.ball.ui.actor.BallActor;
import com.belrevan.ball.ui.actor.PlayerActor;
import com.belrevan.ball.ui.utility.UI;

public class IndicatorWidget extends Image{
	
	private PlayerActor mPlayerActor;
	private BallActor mBallActor;
	private float mScreenW, mScreenH;
	
	/**
	 * destinationActor must be a PlayerActor or a BallActor, because act reads coordinates from
	 * whichever of the two fields was set.
	 */
	public IndicatorWidget(Actor destinationActor) {
		mScreenW = Gdx.graphics.getWidth();
		mScreenH = Gdx.graphics.getHeight(); 
		if(destinationActor instanceof PlayerActor){
			mPlayerActor = (PlayerActor) destinationActor;
			if(mPlayerActor.isBlueTeam()){
				setDrawable(UI.BLUE_PLAYER_INDICATOR);
			}
			else{
				setDrawable(UI.RED_PLAYER_INDICATOR);
			}
		}
		else if(destinationActor instanceof BallActor){
			mBallActor = (BallActor) destinationActor;
			setDrawable(UI.BALL_INDICATOR);
		}
		
		setSize(UI.px(30), UI.px(30));
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		
		Vector3 coor;
		if(mPlayerActor != null){
			coor = mPlayerActor.getScreenCoor();
		}
		else {
			coor = mBallActor.getScreenCoor();
		}
		
		setVisible(true);
		// The checks go around the screen from the bottom-left corner through the left edge, top,
		// right and bottom, and each step turns the marker 45 degrees further. Example with
		// mScreenH 720: coordinates (-50, 300) match the left-edge branch, giving position (0,
		// 300) and rotation -45. Points inside the screen fall through to the hidden case.
		if(coor.x < 0 && coor.y < 0){
			setPosition(0, 0);
			setRotation(0);
		}
		else if(coor.x < 0 && coor.y < mScreenH){
			setPosition(0, coor.y);
			setRotation(-45);
		}
		else if(coor.x < 0 && coor.y > mScreenH){
			setPosition(0, mScreenH);
			setRotation(-90);
		}
		else if(coor.x < mScreenW && coor.y > mScreenH){
			setPosition(coor.x, mScreenH);
			setRotation(-135);
		}
		else if(coor.x > mScreenW && coor.y > mScreenH){
			setPosition(mScreenW, mScreenH);
			setRotation(-180);
		}
		else if(coor.x > mScreenW && coor.y > 0){
			setPosition(mScreenW, coor.y);
			setRotation(-225);
		}
		else if(coor.x > mScreenW && coor.y < 0){
			setPosition(mScreenW, 0);
			setRotation(-270);
		}
		else if(coor.x > 0  && coor.y < 0){
			setPosition(coor.x, 0);
			setRotation(-315);
		}
		else
		{
			setVisible(false);
		}
	}
	
}
