/*
 * Holds fixed English UI text as compile-time constants. Strings does not read from this class;
 * its text comes only from the i18n bundle, though many names here match the keys Strings.load
 * reads. Because every value is a final String literal, code that uses one gets the text inlined
 * when compiled. An edit here reaches that code only after it is recompiled.
 */
package com.belrevan.ball.constant;

public class StringsENG {
	public static final String OK = "Ok";
	public static final String CANCEL = "Cancel";
	public static final String YES = "Yes";
	public static final String NO = "No";
	/**
	 * These have the same text as YES and NO but are separate constants, so editing one pair
	 * leaves the other unchanged.
	 */
	public static final String PASSWORD_YES = "Yes";
	public static final String PASSWORD_NO = "No";
	public static final String JOIN = "Join";
	public static final String CREATE = "Create";

	public static final String HOST_CLIENT_CONNECT_FAIL = "Could not connect to host";
	public static final String LEAVE_ROOM_ALERT = "Do you want to leave the room?";
	/**
	 * The two-letter minimum is only stated in this text, as in NICKNAME_DIALOG_VALIDATION_2;
	 * nothing here enforces it.
	 */
	public static final String ROOM_NAME_ALERT = "Room name must be at least 2 letters";
	public static final String HOST_SERVER_FAIL_ALERT = "Host server could not started";
	public static final String ROOM_CLOSED_ALERT = "Room was closed by host";
	public static final String YOU_WERE_BANNED_FROM_THIS_ROOM_ALERT = "You were banned from this room";
	public static final String YOU_WERE_BANNED_BY_HOST_ALERT = "You were banned by the host";
	public static final String YOU_WERE_KICKED_BY_HOST_ALERT = "You were kicked by the host";
	/**
	 * Strings has no field of this name, only CAN_NOT_CONNECT_TO_REMOTE and
	 * HOST_CLIENT_CONNECT_FAIL.
	 */
	public static final String CAN_NOT_CONNECT_TO_HOST = "Can not connect to host.";
	public static final String UNKNOWN_COMMAND = "* You type an unknown command. Please check it!";
	public static final String YOUR_AVATAR_CHANGED = "Avatar was changed.";
	public static final String ROOM_IS_FULL = "The room is full.";

	/**
	 * Going by their text, VALIDATION_1 covers an empty entry and VALIDATION_2 one that is too
	 * short.
	 */
	public static final String NICKNAME_DIALOG_TITLE = "Choose your nickname";
	public static final String NICKNAME_DIALOG_VALIDATION_1 = "Enter your nickname please";
	public static final String NICKNAME_DIALOG_VALIDATION_2 = "Nickname must be at least 2 letters";
	public static final String NICKNAME_DIALOG_BUTTON = "Play now!";
	public static final String NICKNAME_DIALOG_INPUT_HINT = "Pick a nickname";
	public static final String NICKNAME_DIALOG_LABEL = "Nickname:";

	public static final String PAUSE_STAGE_LABEL = "GAME PAUSED";
	public static final String PASSWORD_DIALOG_TITLE = "Password Required";
	public static final String PASSWORD_DIALOG_LABEL = "Password:";
	public static final String PASSWORD_DIALOG_ALERT = "Wrong Password";
	public static final String NEW_VERSION_ALERT = "There is a new version of Mamoball. Do you wanna update?";

	public static final String QUIT_ALERT = "Do you really want to quit?";
	public static final String SHOUT_PASS = "Passs!";
	public static final String SHOUT_GOAL = "GOOAALL!!";
	public static final String SHOUT_SHIT = "Shitt!!";

	public static final String INFO_SHOUT_PASS = "Pass";
	public static final String INFO_SHOUT_GOAL = "Goal";
	public static final String INFO_SHOUT_SHIT = "Shit";

	public static final String NONE = "None";

	public static final String STOP = "Stop";
	public static final String START = "Start";
	public static final String LEAVE = "Leave";
	public static final String RED_TEAM_TITLE = "Red Team";
	public static final String BLUE_TEAM_TITLE = "Blue Team";
	public static final String SPECTATORS_TITLE = "Spectators";
	public static final String SCORE_LIMIT = "Score Limit:";
	public static final String TIME_LIMIT = "Time Limit:";

	/**
	 * These are lowercase with a closing period, so they read as the end of a sentence started by
	 * TEAM_CHANGED.
	 */
	public static final String RED_TEAM = "red team.";
	public static final String BLUE_TEAM = "blue team.";
	public static final String SPEC_TEAM = "spectators.";

	/**
	 * Leading spaces let these follow a name directly: "p1" + TEAM_CHANGED + RED_TEAM reads "p1
	 * moved to red team."
	 */
	public static final String PLAYER_JOINED = " has joined";
	public static final String PLAYER_LEAVED_INFO = " has left.";
	public static final String TEAM_CHANGED = " moved to ";
	public static final String WAS_KICKED = " was kicked.";
	public static final String WAS_BANNED = " was banned.";
	/**
	 * Unlike the fragments above, this has no leading or trailing space, so text joined around it
	 * needs its own spacing.
	 */
	public static final String PLAYERS_IN = "players in";

	public static final String PLAYERS = "Players";
	public static final String ROOMS = "rooms";
	/**
	 * Starts with an apostrophe so it attaches straight to a nickname: "p1" + S_ROOM reads "p1's
	 * Room".
	 */
	public static final String S_ROOM = "'s Room";

	/**
	 * A bare unit word, with no count or spacing of its own.
	 */
	public static final String MINUTES = "mins";

	public static final String MAX_PLAYERS = "Max Players";
	public static final String REFRESH = "Refresh";
	public static final String JOIN_ROOM = "Join Room";
	public static final String ROOM_LIST = "Room List";
	public static final String JOIN_ROOM_THAT_NEAR_YOU = "Join rooms that hosted near you for reduced ping times and game quality.";
	public static final String PLEASE_OPEN_GPS = "If you open your location (GPS) services you will find rooms that located near you. This will reduce ping times and game quality.";
	/**
	 * Strings has no field of this name.
	 */
	public static final String GET_LOCATION_ALERT = "Please wait while getting your location information.";
	public static final String LOADING = "Loading...";
	public static final String RETRY = "Retry";
	public static final String QUIT = "Quit";
	public static final String DC_FROM_SERVER = "Disconnected from server.";
	public static final String NEED_UPNP_ROUTER = "We are sorry :( . Please open your UPNP settings on your router interface.  For more information please search 'Open UPNP on Router'";
	public static final String WARNING = "Warning!";
	public static final String WIFI_ALERT = "You need to connect internet via WIFI connection.";
	public static final String INTERNET_ALERT = "Unable to reach the server. Please make sure you are connected to the Internet then try again.";
	public static final String REASON = "Reason:";
	public static final String DISTANCE = "Distance";
	public static final String COUNTRY = "Country";
	public static final String CREATE_ROOM = "Create Room";
	public static final String PASSWORD = "Password";
	public static final String ROOM_NAME = "Room Name";
	/**
	 * Same text as INFO_SHOUT_PASS, but a separate constant.
	 */
	public static final String SHORT_PASSWORD = "Pass";
}
