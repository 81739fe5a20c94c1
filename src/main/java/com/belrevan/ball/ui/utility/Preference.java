/*
 * Keeps the player's profile values and game settings in one named libGDX Preferences store,
 * reached through a single lazily created instance. Each setter writes one key and flushes at
 * once, so the value is persisted before the call returns. Each getter reads its key with a
 * fallback for when nothing is stored yet. Settings enums are saved by ordinal and read back
 * through each enum's get method, so both sides depend on the order of the constants staying the
 * same.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.belrevan.ball.enums.SettingsEnums.ChatKeyboardSettings;
import com.belrevan.ball.enums.SettingsEnums.JoystickPosition;
import com.belrevan.ball.enums.SettingsEnums.JoystickSizeSettings;
import com.belrevan.ball.enums.SettingsEnums.JoystickTypeSettings;
import com.belrevan.ball.enums.SettingsEnums.KickButtonTypeSettings;
import com.belrevan.ball.enums.SettingsEnums.ShowShoutSettings;
import com.belrevan.ball.enums.SettingsEnums.SoundSettings;

public class Preference {
	private static Preference sInstance;
	private Preferences mConfig;
	/**
	 * Name of the backing store; changing it makes every value written so far unreachable, since
	 * reads then go to a different store.
	 */
	private final String FILE_NAME = "MamoBall-Preferences";
	/**
	 * Storage keys whose values are what is actually written, so renaming one orphans data already
	 * saved under the old key.
	 */
	private class Key{
		public static final String AVATAR = "AVATAR";
		public static final String NICKNAME = "NICKNAME";
		public static final String BUNDLE_VERSION = "BUNDLE_VERSION";
		public static final String VERSION = "VERSION";
		public static final String LOCATION = "LOCATION";
		public static final String LANGUAGE_CODE = "LANGUAGE";
		public static final String DEVICE_UUID = "DEVICE_UUID";
		
		public static final String SETTINGS_SOUND_ON_OFF = "SETTINGS_SOUND_ON_OFF";
		public static final String SETTINGS_JOYSTICK_TYPE = "SETTINGS_JOYSTICK_TYPE";
		public static final String SETTINGS_JOYSTICK_SIZE = "SETTINGS_JOYSTICK_SIZE";	
		public static final String SETTINGS_CHAT_AUTO_KEYBOARD = "SETTINGS_CHAT_AUTO_KEYBOARD";
		public static final String SETTINGS_KICK_BUTTON_TYPE = "SETTINGS_KICK_BUTTON_TYPE";
		public static final String SETTINGS_SHOW_SHOUTING = "SETTINGS_SHOW_SHOUTING";
		public static final String SETTINGS_JOYSTICK_POSITION = "SETTINGS_JOYSTICK_POSITION";
	}

	private Preference(){
		mConfig = Gdx.app.getPreferences(FILE_NAME);
	}

	/**
	 * The store is opened on the first call, so Gdx.app must already be set when this is first
	 * reached.
	 */
	public static Preference getInstance(){
		if(sInstance == null)
			sInstance = new Preference();

		return sInstance;
	}

	protected Preferences getPreferences(){
		return mConfig;
	}


	public void setAvatar(String avatar){
		mConfig.putString(Key.AVATAR, avatar);
		mConfig.flush();
	}

	public String getAvatar(){
		return mConfig.getString(Key.AVATAR, "");
	}

	public void setBundleVersion(int buildNo){
		mConfig.putInteger(Key.BUNDLE_VERSION, buildNo);
		mConfig.flush();
	}

	public int getBundleVersion(){
		return mConfig.getInteger(Key.BUNDLE_VERSION, 0);
	}

	public void setVersion(String version){
		mConfig.putString(Key.VERSION, version);
		mConfig.flush();
	}

	public void setNickname(String nickname){
		mConfig.putString(Key.NICKNAME, nickname);
		mConfig.flush();
	}
	
	public void setLanguage(String language){
		// Only "tr" and "pl" are kept as given; any other code, e.g. "de", is saved as "en". A
		// null argument throws NullPointerException here.
		if(!(language.equals("tr") || language.equals("pl"))){
			language = "en";
		}
		mConfig.putString(Key.LANGUAGE_CODE, language);
		mConfig.flush();
	}

	public void setDeviceUUID(String id){
		// Writes only while no id is stored, so the first id set is kept and later calls leave it
		// unchanged.
		if(getDeviceUUID().length() == 0){
			mConfig.putString(Key.DEVICE_UUID, id);
			mConfig.flush();
		}
	}

	public String getVersion(){
		return mConfig.getString(Key.VERSION, "1.0.0");
	}

	/**
	 * Needs at least two elements; only the first two are saved, as text joined by a colon, e.g.
	 * {1.5, -2.0} becomes "1.5:-2.0", which getLocation splits back apart.
	 */
	public void setLocation(double[] location){
		String locationString = 
				new StringBuilder()
						.append(location[0])
						.append(":")
						.append(location[1])
						.toString();

		mConfig.putString(Key.LOCATION, locationString);
		mConfig.flush();
	}

	/*
	 * Game Settings
	 */

	public void setSettingsSoundOnOFF(SoundSettings val){
		// Saved as the constant's position in its enum, so inserting or reordering constants
		// changes what previously stored values mean; every settings setter below works the same
		// way.
		mConfig.putInteger(Key.SETTINGS_SOUND_ON_OFF, val.ordinal());
		mConfig.flush();
	}

	public void setSettingsJoystickType(JoystickTypeSettings val){
		mConfig.putInteger(Key.SETTINGS_JOYSTICK_TYPE, val.ordinal());
		mConfig.flush();
	}
	
	public void setSettingsKickButtonType(KickButtonTypeSettings  val){
		mConfig.putInteger(Key.SETTINGS_KICK_BUTTON_TYPE, val.ordinal());
		mConfig.flush();
	}
	
	public void setSettingsJoystickSize(JoystickSizeSettings val){
		mConfig.putInteger(Key.SETTINGS_JOYSTICK_SIZE, val.ordinal());
		mConfig.flush();
	}

	public void setSettingChatAutoKeyboard(ChatKeyboardSettings val){
		mConfig.putInteger(Key.SETTINGS_CHAT_AUTO_KEYBOARD, val.ordinal());
		mConfig.flush();
	}
	
	public void setSettingsShowShoutingButtons(ShowShoutSettings val){
		mConfig.putInteger(Key.SETTINGS_SHOW_SHOUTING, val.ordinal());
		mConfig.flush();
	}
		
	public void setSettingsJoystickPosition(JoystickPosition val){
		mConfig.putInteger(Key.SETTINGS_JOYSTICK_POSITION, val.ordinal());
		mConfig.flush();
	}
	
	public double[] getLocation(){

		String locationString = mConfig.getString(Key.LOCATION, null);

		// Parses the colon-joined text written by setLocation; with nothing stored it returns
		// {0.0, 0.0}.
		if(locationString != null){
			return new double[]{
					Double.parseDouble(locationString.split(":")[0]),
					Double.parseDouble(locationString.split(":")[1])
			};
		}else{
			return new double[2];
		}
	}

	public String getNickname(){
		return mConfig.getString(Key.NICKNAME, "");
	}
	
	public String getLanguageCode(){
		return mConfig.getString(Key.LANGUAGE_CODE, "en");
	}

	public String getDeviceUUID(){
		return mConfig.getString(Key.DEVICE_UUID, "");
	}
	
	/*
	 * Game Settings
	 */
	
	public SoundSettings getSettingsSoundOnOFF(){
		// When nothing is stored the default is ON's ordinal, so sound starts enabled; each getter
		// below likewise falls back to the ordinal of its own default constant.
		return SoundSettings.get(mConfig.getInteger(Key.SETTINGS_SOUND_ON_OFF, SoundSettings.ON.ordinal()));
	}

	public JoystickTypeSettings getSettingsJoystickType(){
		return JoystickTypeSettings.get(mConfig.getInteger(Key.SETTINGS_JOYSTICK_TYPE, JoystickTypeSettings.DYNAMIC.ordinal()));
	}

	public KickButtonTypeSettings getSettingsKickButtonType(){
		return KickButtonTypeSettings.get(mConfig.getInteger(Key.SETTINGS_KICK_BUTTON_TYPE, KickButtonTypeSettings.HALF_SCREEN.ordinal()));
	}
	
	public JoystickSizeSettings getSettingsJoystickSize(){
		return JoystickSizeSettings.get(mConfig.getInteger(Key.SETTINGS_JOYSTICK_SIZE, JoystickSizeSettings.MEDIUM.ordinal()));
	}

	public ChatKeyboardSettings getSettingChatAutoKeyboard(){
		return ChatKeyboardSettings.get(mConfig.getInteger(Key.SETTINGS_CHAT_AUTO_KEYBOARD, ChatKeyboardSettings.YES.ordinal()));
	}
	
	public ShowShoutSettings getSettingsShowShoutingButtons(){
		return ShowShoutSettings.get(mConfig.getInteger(Key.SETTINGS_SHOW_SHOUTING, ShowShoutSettings.YES.ordinal()));
	}
	
	public JoystickPosition getSettingsJoystickPosition(){
		return JoystickPosition.get(mConfig.getInteger(Key.SETTINGS_JOYSTICK_POSITION, JoystickPosition.LEFT.ordinal()));
	}
	
	
}
