/*
 * Holds one static libGDX Music handle per game sound and plays them on request. load must run
 * before any playback, filling the handles from files under sound/, and dispose releases them.
 * playSound maps a SoundType to its handle, and playGoalPostSound picks one of three post sounds
 * from an impact vector. Both go through playMusic, which checks the saved sound setting and
 * queues playback on the application thread.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.belrevan.ball.enums.SettingsEnums.SoundSettings;
import com.belrevan.ball.enums.SoundType;

public class Sound {
	private static Music sHitGoalPostFast, 
	sHitGoalPostSlow,
	sHitGoalPostVerySlow,
	sWhistle,
	sKickBall,
	sJoinRoom,
	sLeftRoom,
	sChatMessage;	
	
	private static final String BASE_PATH = "sound/";
	private static final String HIT_GOAL_POST_VERY_SLOW = BASE_PATH + "hit_slow_goal_post.mp3",
						   	    HIT_GOAL_POST_FAST = BASE_PATH + "hit_goal_post_01.mp3",
						   	    HIT_GOAL_POST_SLOW = BASE_PATH + "hit_goal_post_02.mp3",
						   	    WHISTLE = BASE_PATH + "whistle_01.mp3",
						   	    KICK_BALL = BASE_PATH + "kick_ball.mp3",
						   	 	JOIN_ROOM = BASE_PATH + "join_room.mp3",
						   	 	LEFT_ROOM = BASE_PATH + "left_room.mp3",
						   	 	CHAT_MESSAGE = BASE_PATH + "chat_message.mp3";
						   	 
	public static void load(){
		sHitGoalPostFast = loadMusic(HIT_GOAL_POST_FAST);
		sHitGoalPostSlow = loadMusic(HIT_GOAL_POST_SLOW);
		sHitGoalPostVerySlow = loadMusic(HIT_GOAL_POST_VERY_SLOW);
		sWhistle = loadMusic(WHISTLE);
		sKickBall = loadMusic(KICK_BALL);
		sJoinRoom = loadMusic(JOIN_ROOM);
		sLeftRoom = loadMusic(LEFT_ROOM);
		sChatMessage = loadMusic(CHAT_MESSAGE);
	}
	
	public static void dispose(){
		disposeMusic(sHitGoalPostFast);	
		disposeMusic(sHitGoalPostSlow);	
		disposeMusic(sHitGoalPostVerySlow);
		disposeMusic(sWhistle);	
		disposeMusic(sKickBall);	
		disposeMusic(sJoinRoom);	
		disposeMusic(sLeftRoom);	
		disposeMusic(sChatMessage);	
	}
	
	public static void playSound(SoundType type){
		Music play = null;
		
		// NONE or any type not listed here leaves play null, so nothing is played.
		if(type == SoundType.HIT_POST_FAST){		
			play = sHitGoalPostFast;
		}else if(type == SoundType.HIT_POST_SLOW){
			play = sHitGoalPostSlow;
		}else if(type == SoundType.HIT_POST_VERY_SLOW){
			play = sHitGoalPostVerySlow;
		}else if(type == SoundType.WHISTLE){
			play = sWhistle;	
		}else if(type == SoundType.KICK_BALL){
			play = sKickBall;	
		}else if(type == SoundType.JOIN_ROOM){
			play = sJoinRoom;	
		}else if(type == SoundType.LEFT_ROOM){
			play = sLeftRoom;	
		}else if(type == SoundType.CHAT_MESSAGE){
			play = sChatMessage;	
		}
		
		if(play != null){
			playMusic(play);
		}
	}
	
	public static SoundType playGoalPostSound(Vector2 vec){
		Music play;
		SoundType rtnSoundType = SoundType.NONE;
		
		// Pick the post sound by impact velocity: fast above 49, very slow below 9.3 on both axes
		if((Math.abs(vec.x) > 49.0) || (Math.abs(vec.y) > 49.0)){		
			play = sHitGoalPostFast;
			rtnSoundType = SoundType.HIT_POST_FAST;
		}else{
			// Example: (30, 5) is not above 49 on either axis and not below 9.3 on both, so the
			// slow sound is chosen.
			if(Math.abs(vec.x) < 9.3 && Math.abs(vec.y) < 9.3){
				play = sHitGoalPostVerySlow;
				rtnSoundType = SoundType.HIT_POST_VERY_SLOW;
			}else{
				play = sHitGoalPostSlow;
				rtnSoundType = SoundType.HIT_POST_SLOW;
			}
		}
		
		playMusic(play);	
		
		// The chosen type is returned even when sound is switched off or the handle failed to
		// load.
		return rtnSoundType;
	}
	
	public static SoundType valueOf(int val){
		// Indexes by ordinal; a value outside 0 to values().length - 1 throws
		// ArrayIndexOutOfBoundsException.
		return SoundType.values()[val];
	}
	
	private static void playMusic(final Music sound){
		if(sound == null){return;}
		
		// Read on every call, so switching sound off takes effect from the next sound.
		SoundSettings soundSetting = Preference.getInstance().getSettingsSoundOnOFF();
		
		if(soundSetting == SoundSettings.OFF){
			return;
		}
		
		// Volume and play run in a posted Runnable, which libGDX executes on the application
		// thread before the next frame is rendered.
		Gdx.app.postRunnable(new Runnable() {			
			@Override
			public void run() {
				sound.setVolume(0.6f);
				sound.play();				
			}
		});
	}		
	
	private static Music loadMusic(String path){
		Music music = null;
		
		try {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
		} catch (Exception e) {
			e.printStackTrace();
			Analytics.loadMusicException(path);
		}
		
		return music;
	}	
	
	private static void disposeMusic(Music music){
		if(music != null){
			music.dispose();
		}
	}
}
