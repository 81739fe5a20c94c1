/*
 * Loads the game's UI text from a libGDX I18NBundle for the language in the stored preference, and
 * exposes it as static fields plus formatting helpers. load must run before any field is read or
 * any helper is called: until then the fields are null and the helpers fail on the null bundle.
 * Calling load again re-reads every field, so text fetched after a language change uses the new
 * language.
 */
package com.belrevan.ball.constant;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.ui.utility.Preference;

import java.util.Locale;

@SuppressWarnings( "deprecation" )
public class Strings {

	/**
	 * Each field holds the bundle value for the key of the same name, set by load. They are not
	 * final, so a later load overwrites them.
	 */
	public static String DISTANCE, COUNTRY, REFRESH, JOIN_ROOM, ROOM_LIST, JOIN_ROOM_THAT_NEAR_YOU, PLEASE_OPEN_GPS;

	public static String JOIN, CREATE, CREATE_ROOM, ROOM_NAME, PASSWORD, MAX_PLAYERS, PLAYER_LIMIT;

	public static String LOADING, CAN_NOT_CONNECT_TO_REMOTE, RETRY, QUIT, DC_FROM_SERVER, NEED_UPNP_ROUTER, WARNING, WIFI_ALERT,
	INTERNET_ALERT, REASON, KICK, BAN_FROM_REJOIN, CONFIG_URL, SETTINGS, OPEN, CLOSED, STATIC, DYNAMIC, STATIC_VIEW, HALF_SCREEN, SMALL, MEDIUM, BIG, HUGE, LEFT, RIGHT, APPLY,
	DEFAULT, SOUND, PLAYER_NUMBER, GAMEPAD_TYPE, KICK_BUTTON_TYPE, GAMEPAD_SIZE, OPEN_KEYBOARD_WHEN_OPEN_CHAT_PANEL, IS_SHOW_SHOUTING_BUTTONS, JOYSTIK_POSITION, WANNA_SET_DEFAULT_SETTINGS, SETTINGS_SET_SUCCESS;

	public static String RED_TEAM_TITLE, BLUE_TEAM_TITLE, SPECTATORS_TITLE, SCORE_LIMIT, TIME_LIMIT;

	public static String CANCEL, OK;

	public static String YES, NO, PASSWORD_YES, PASSWORD_NO, BACK, SELECT, SELECT_MAP;

	public static String HOST_CLIENT_CONNECT_FAIL, LEAVE_ROOM_ALERT, ROOM_NAME_ALERT,
	HOST_SERVER_FAIL_ALERT, ROOM_CLOSED_ALERT, YOU_WERE_BANNED_FROM_THIS_ROOM_ALERT, YOU_WERE_BANNED_BY_HOST_ALERT,
	YOU_WERE_KICKED_BY_HOST_ALERT, UNKNOWN_COMMAND, YOUR_AVATAR_CHANGED, ROOM_IS_FULL;

	public static String NICKNAME_DIALOG_TITLE, NICKNAME_DIALOG_VALIDATION_1, NICKNAME_DIALOG_VALIDATION_2,
	NICKNAME_DIALOG_BUTTON, NICKNAME_DIALOG_INPUT_HINT, NICKNAME_DIALOG_LABEL, PAUSE_STAGE_LABEL,
	PASSWORD_DIALOG_TITLE, PASSWORD_DIALOG_LABEL, PASSWORD_DIALOG_ALERT, NEW_VERSION_ALERT, QUIT_ALERT, SHOUT_PASS, SHOUT_GOAL,
	SHOUT_SHIT, INFO_SHOUT_PASS, INFO_SHOUT_GOAL, INFO_SHOUT_SHIT, NONE, STOP, START, LEAVE, SHORT_PASSWORD;

	/**
	 * Kept after load so the helpers can fill placeholders at call time, in the loaded locale.
	 */
	private static I18NBundle mb;

	public static void load() {
		// This is an internal asset path without an extension. For language code de, the bundle
		// looks for i18n/mamoball_de.properties first, and keys missing there are read from
		// i18n/mamoball.properties.
		FileHandle baseFileHandle = Gdx.files.internal("i18n/mamoball");
		// Builds a language-only locale with no country, so only language-level files match.
		Locale locale = new Locale( Preference.getInstance().getLanguageCode() );
		mb = I18NBundle.createBundle(baseFileHandle, locale);

		// With libGDX defaults, get throws MissingResourceException for a key absent from the
		// whole bundle chain. That ends load with earlier fields set and later ones left as they
		// were.
		OK = mb.get( "OK" );
		CANCEL = mb.get( "CANCEL" );

		YES = mb.get( "YES" );
		NO = mb.get( "NO" );

		PASSWORD_YES = mb.get( "PASSWORD_YES" );
		PASSWORD_NO = mb.get( "PASSWORD_NO" );

		JOIN = mb.get( "JOIN" );

		HOST_CLIENT_CONNECT_FAIL = mb.get( "HOST_CLIENT_CONNECT_FAIL" );
		LEAVE_ROOM_ALERT = mb.get("LEAVE_ROOM_ALERT");
		ROOM_NAME_ALERT = mb.get("ROOM_NAME_ALERT");
		HOST_SERVER_FAIL_ALERT = mb.get("HOST_SERVER_FAIL_ALERT");
		ROOM_CLOSED_ALERT = mb.get("ROOM_CLOSED_ALERT");
		YOU_WERE_BANNED_FROM_THIS_ROOM_ALERT = mb.get("YOU_WERE_BANNED_FROM_THIS_ROOM_ALERT");
		YOU_WERE_BANNED_BY_HOST_ALERT = mb.get("YOU_WERE_BANNED_BY_HOST_ALERT");
		YOU_WERE_KICKED_BY_HOST_ALERT = mb.get("YOU_WERE_KICKED_BY_HOST_ALERT");
		UNKNOWN_COMMAND = mb.get("UNKNOWN_COMMAND");
		YOUR_AVATAR_CHANGED = mb.get("YOUR_AVATAR_CHANGED");
		ROOM_IS_FULL = mb.get("ROOM_IS_FULL");

		NICKNAME_DIALOG_TITLE = mb.get("NICKNAME_DIALOG_TITLE");
		NICKNAME_DIALOG_VALIDATION_1 = mb.get("NICKNAME_DIALOG_VALIDATION_1");
		NICKNAME_DIALOG_VALIDATION_2 = mb.get("NICKNAME_DIALOG_VALIDATION_2");
		NICKNAME_DIALOG_BUTTON = mb.get("NICKNAME_DIALOG_BUTTON");
		NICKNAME_DIALOG_INPUT_HINT = mb.get("NICKNAME_DIALOG_INPUT_HINT");
		NICKNAME_DIALOG_LABEL = mb.get("NICKNAME_DIALOG_LABEL");

		PAUSE_STAGE_LABEL = mb.get("PAUSE_STAGE_LABEL");
		PASSWORD_DIALOG_TITLE = mb.get("PASSWORD_DIALOG_TITLE");
		PASSWORD_DIALOG_LABEL = mb.get("PASSWORD_DIALOG_LABEL");
		PASSWORD_DIALOG_ALERT = mb.get("PASSWORD_DIALOG_ALERT");
		NEW_VERSION_ALERT = mb.get("NEW_VERSION_ALERT");
		QUIT_ALERT = mb.get("QUIT_ALERT");
		SHOUT_PASS = mb.get("SHOUT_PASS");
		SHOUT_GOAL = mb.get("SHOUT_GOAL");
		SHOUT_SHIT = mb.get("SHOUT_SHIT");
		INFO_SHOUT_PASS = mb.get("INFO_SHOUT_PASS");
		INFO_SHOUT_GOAL = mb.get("INFO_SHOUT_GOAL");
		INFO_SHOUT_SHIT = mb.get("INFO_SHOUT_SHIT");
		NONE = mb.get("NONE");

		STOP = mb.get("STOP");
		START = mb.get("START");
		LEAVE = mb.get("LEAVE");
		RED_TEAM_TITLE = mb.get("RED_TEAM_TITLE");
		BLUE_TEAM_TITLE = mb.get("BLUE_TEAM_TITLE");
		SPECTATORS_TITLE = mb.get("SPECTATORS_TITLE");
		SCORE_LIMIT = mb.get("SCORE_LIMIT");
		TIME_LIMIT = mb.get("TIME_LIMIT");

		CREATE = mb.get("CREATE");
		CREATE_ROOM = mb.get("CREATE_ROOM");
		ROOM_NAME = mb.get("ROOM_NAME");
		PASSWORD = mb.get("PASSWORD");
		MAX_PLAYERS = mb.get("MAX_PLAYERS");
		PLAYER_LIMIT = mb.get("PLAYER_LIMIT");
		SHORT_PASSWORD = mb.get("SHORT_PASSWORD");

		DISTANCE = mb.get( "DISTANCE" );
		COUNTRY = mb.get( "COUNTRY" );
		REFRESH = mb.get( "REFRESH" );
		JOIN_ROOM = mb.get( "JOIN_ROOM" );
		ROOM_LIST = mb.get( "ROOM_LIST" );
		JOIN_ROOM_THAT_NEAR_YOU = mb.get( "JOIN_ROOM_THAT_NEAR_YOU" );
		PLEASE_OPEN_GPS = mb.get( "PLEASE_OPEN_GPS" );
		LOADING = mb.get( "LOADING" );
		CAN_NOT_CONNECT_TO_REMOTE = mb.get( "CAN_NOT_CONNECT_TO_REMOTE" );
		RETRY = mb.get( "RETRY" );
		QUIT = mb.get( "QUIT" );
		DC_FROM_SERVER = mb.get( "DC_FROM_SERVER" );
		NEED_UPNP_ROUTER = mb.get( "NEED_UPNP_ROUTER" );
		WARNING = mb.get( "WARNING" );
		WIFI_ALERT = mb.get( "WIFI_ALERT" );
		INTERNET_ALERT = mb.get( "INTERNET_ALERT" );
		REASON = mb.get( "REASON" );
		KICK = mb.get( "KICK" );
		BAN_FROM_REJOIN = mb.get( "BAN_FROM_REJOIN" );
		// This value is also read from the bundle, so each language file supplies its own.
		CONFIG_URL = mb.get( "CONFIG_URL" );
		
		SETTINGS = mb.get( "SETTINGS" );
		OPEN = mb.get( "OPEN" );
		CLOSED = mb.get( "CLOSED" );

		STATIC = mb.get( "STATIC" );
		DYNAMIC = mb.get( "DYNAMIC" );
		STATIC_VIEW = mb.get( "STATIC_VIEW" );
		HALF_SCREEN = mb.get( "HALF_SCREEN" );

		SMALL = mb.get( "SMALL" );
		MEDIUM = mb.get( "MEDIUM" );
		BIG = mb.get( "BIG" );
		HUGE = mb.get( "HUGE" );

		LEFT = mb.get( "LEFT" );
		RIGHT = mb.get( "RIGHT" );

		APPLY = mb.get( "APPLY" );
		DEFAULT = mb.get( "DEFAULT" );

		SOUND = mb.get( "SOUND" );

		PLAYER_NUMBER = mb.get("PLAYER_NUMBER");
		GAMEPAD_TYPE = mb.get("GAMEPAD_TYPE");
		KICK_BUTTON_TYPE = mb.get("KICK_BUTTON_TYPE");
		GAMEPAD_SIZE = mb.get("GAMEPAD_SIZE");
		OPEN_KEYBOARD_WHEN_OPEN_CHAT_PANEL = mb.get("OPEN_KEYBOARD_WHEN_OPEN_CHAT_PANEL");
		IS_SHOW_SHOUTING_BUTTONS = mb.get("IS_SHOW_SHOUTING_BUTTONS");
		JOYSTIK_POSITION = mb.get("JOYSTIK_POSITION");
		
		WANNA_SET_DEFAULT_SETTINGS = mb.get("WANNA_SET_DEFAULT_SETTINGS");
		SETTINGS_SET_SUCCESS = mb.get("SETTINGS_SET_SUCCESS");
		
		BACK = mb.get("BACK");
		SELECT = mb.get("SELECT");
		SELECT_MAP = mb.get("SELECT_MAP");
	}

	/**
	 * BLUE and RED pick their own keys; any other value, null included, falls through to
	 * TEAM_CHANGED_SPEC. Each key is formatted with the nickname as placeholder {0}.
	 */
	public static String getTeamChangedMessage(String playerNick, Team type) {
		return type == Team.BLUE ? mb.format("TEAM_CHANGED_BLUE", playerNick) : type == Team.RED ? mb.format("TEAM_CHANGED_RED", playerNick) :
			mb.format("TEAM_CHANGED_SPEC", playerNick);
	}

	/**
	 * Formats PLAYER_JOINED with the nickname as placeholder {0}.
	 */
	public static String getPlayerJoined(String nickname) {
		return mb.format("PLAYER_JOINED", nickname);
	}

	/**
	 * Reads the key PLAYER_LEAVED_INFO_MESSAGE, whose name differs from the method's.
	 */
	public static String getPlayerLeaved(String nickname) {
		return mb.format("PLAYER_LEAVED_INFO_MESSAGE", nickname);
	}

	/**
	 * isBan chooses WAS_BANNED_ROOM over WAS_KICKED_ROOM. Both receive the nickname as {0} and the
	 * reason as {1}.
	 */
	public static String getKickMessage(String nickname, boolean isBan, String reason) {
		return isBan ? mb.format("WAS_BANNED_ROOM", nickname, reason) : mb.format("WAS_KICKED_ROOM", nickname, reason);
	}

	/**
	 * The int fills placeholder {0} of X_MINUTES; for example, getMinutes(5) puts 5 in that slot.
	 */
	public static String getMinutes(int minute) {
		return mb.format("X_MINUTES", minute);
	}

	/**
	 * Formats X_S_ROOM with the nickname as placeholder {0}.
	 */
	public static String getPlayersRoom(String nickname) {
		return mb.format("X_S_ROOM", nickname);
	}

	/**
	 * Argument order matters: getPlayersInRoom(12, 3) puts 12 in {0} and 3 in {1} of
	 * PLAYERS_IN_ROOM_INFO.
	 */
	public static String getPlayersInRoom(int connectedUser, int roomCount) {
		return mb.format("PLAYERS_IN_ROOM_INFO", connectedUser, roomCount);
	}
}
