/*
 * Builds the game's scene2d backgrounds, dividers, indicators and localized images as libGDX
 * textures and drawables, and keeps them in public static fields for the screens to read. load()
 * fills the fields: most come from solid-color Pixmaps shaped as plain rectangles, rounded
 * rectangles or circles, and the rest from PNG files under "drawable/". Each helper appends the
 * Texture it creates to sTextures, and dispose() later walks that list to free GPU memory. Sizes
 * go through px(), which reads Gdx.graphics, so the class may be touched and load() called only
 * once the libGDX application is running.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrevan.ball.ui.constant.Colors;

import java.util.ArrayList;
import java.util.List;

public class UI {

	/**
	 * These stay null until load() runs, and screens read them directly.
	 */
	public static Drawable OTHER_SCREENS_BACKGROUND;
	public static Drawable MENU_SCREEN_BACKGROUND;
	public static Texture TITLE_DIVIDER;
	public static Texture TITLE_DIVIDER_SETTINGS;
	public static Drawable DIALOG_BACKGROUND;
	public static Drawable DIALOG_DIM_BACKGROUND;
	public static Drawable TOAST_BACKGROUND;
	public static Drawable BUTTON_UP_BACKGROUND;
	public static Drawable BUTTON_DOWN_BACKGROUND;
	public static Drawable BUTTON_DISABLED_BACKGROUND;
	public static Drawable TEXTFIELD_BACKGROUND;
	public static Drawable TEXTFIELD_SELECTION;
	public static Drawable TEXTFIELD_CURSOR;
	public static Drawable ROOM_LIST_ROW_NORMAL_BACKGROUND;
	public static Drawable ROOM_LIST_ROW_PRESSED_BACKGROUND;
	public static Drawable ROOM_LIST_ROW_SELECTED_BACKGROUND;
	public static Texture ROOM_LIST_ROW_DIVIDER;
	public static Drawable LOBBY_DRAG_DROP_ITEM_NORMAL_PLAYER_BACKGROUND;
	public static Drawable LOBBY_DRAG_DROP_ITEM_ADMIN_BACKGROUND;
	public static Drawable LOBBY_TEAM_LABEL;
	public static Drawable LOBBY_TARGET_TABLE_BACKGROUND;
	public static Drawable LOBBY_KICK_BUTTON_DOWN_BACKGROUND;
	public static Drawable ROOM_LIST_TABLE_BACKGROUND;
	public static Drawable ROOM_LIST_LISTVIEW_BACKGROUND;
	public static Drawable ROOM_LIST_LISTVIEW_SCROLLBAR;
	public static Texture PROGRESS_BAR_BACKGROUND;
	public static Texture PROGRESS_BAR_KNOB;
	public static Texture PLAYER_INDICATOR;
	public static Texture BLUE_PLAYER_NORMAL;
	public static Texture BLUE_PLAYER_KICKED;
	public static Texture RED_PLAYER_NORMAL;
	public static Texture RED_PLAYER_KICKED;
	public static Texture BLUE_TEAM_ICON;
	public static Texture RED_TEAM_ICON;
	public static Drawable PAUSE_STAGE_BACKGROUND;
	public static Drawable CHAT_STAGE_BACKGROUND;
	public static Drawable AVATAR_SETTINGS_BACKGROUND;
	public static Drawable CHAT_LIST_BACKGROUND;
	public static Drawable CHAT_TEXTFIELD_BACKGROUND;
	public static Drawable CHAT_SEND_BUTTON_UP_BACKGROUND;
	public static Drawable CHAT_SEND_BUTTON_DOWN_BACKGROUND;
	public static Drawable CHAT_OPEN_BUTTON_UP_BACKGROUND;
	public static Drawable CHAT_OPEN_BUTTON_DOWN_BACKGROUND;
	public static Texture CHAT_MESSAGE_DIVIDER;
	public static Texture CHAT_COUNT_BG;

	/**
	 * These are images read from PNG files, and load() gives most of their file names a language
	 * code suffix.
	 */
	public static Drawable BLUE_PLAYER_INDICATOR;
	public static Drawable RED_PLAYER_INDICATOR;
	public static Drawable BALL_INDICATOR;
	public static Drawable BLUE_SCORES_0;
	public static Drawable BLUE_SCORES_1;
	public static Drawable RED_SCORES_0;
	public static Drawable RED_SCORES_1;
	public static Drawable BLUE_VICTORY_0;
	public static Drawable BLUE_VICTORY_1;
	public static Drawable RED_VICTORY_0;
	public static Drawable RED_VICTORY_1;
	public static Drawable TIME_IS_UP_0;
	public static Drawable TIME_IS_UP_1;
	public static Drawable SHOUT_PASS_BUTTON;
	public static Drawable SHOUT_GOAL_BUTTON;
	public static Drawable SHOUT_SHIT_BUTTON;

	/**
	 * Computed once, when the class is initialized, from the screen width at that moment; on a
	 * 1280 pixel wide screen it is 1280*15/1920 = 10.
	 */
	public static final int DEFAULT_ROUNDED_RECTANGLE_RADIUS = px(15);

	/**
	 * Every texture created by the helpers below is appended here so that dispose() can free it.
	 */
	private static List<Texture> sTextures = new ArrayList<Texture>();

	/**
	 * Must run after the graphics context exists and before any screen uses the fields, because
	 * each call here creates GPU textures.
	 */
	public static void load() {
		// One by one pixel colored rectangles are enough for flat fills, since the drawable is
		// stretched to whatever size the widget draws it at.
		OTHER_SCREENS_BACKGROUND = getRectangle(Colors.TAUPE);
		MENU_SCREEN_BACKGROUND = getRectangle(Colors.SAGE);
		TITLE_DIVIDER = getRectangleAsTexture(Colors.KABUL);
		TITLE_DIVIDER_SETTINGS = getRectangleAsTexture(Colors.WHITE);
		DIALOG_BACKGROUND = getRoundedRectangle(Colors.TAUPE);
		DIALOG_DIM_BACKGROUND = getRectangle(Colors.BLACK_50);
		TOAST_BACKGROUND = getRectangle(Colors.BLACK_50);
		BUTTON_UP_BACKGROUND = getRoundedRectangle(Colors.KABUL);
		BUTTON_DOWN_BACKGROUND = getRoundedRectangle(Colors.CEMENT);
		BUTTON_DISABLED_BACKGROUND = getRoundedRectangle(Colors.MINE_SHAFT);
		TEXTFIELD_BACKGROUND = getRoundedRectangle(Colors.MINE_SHAFT);
		TEXTFIELD_SELECTION = getRectangle(Colors.SAGE);
		// A region px(2) wide gives the cursor a visible width, while its one pixel height is
		// stretched when drawn.
		TEXTFIELD_CURSOR = getRectangle(Colors.WHITE, px(2), 1);
		ROOM_LIST_ROW_NORMAL_BACKGROUND = getRectangle(Colors.TAUPE);
		ROOM_LIST_ROW_PRESSED_BACKGROUND = getRectangle(Colors.SAGE);
		ROOM_LIST_ROW_SELECTED_BACKGROUND = getRectangle(Colors.SAGE);
		ROOM_LIST_ROW_DIVIDER = getRectangleAsTexture(Colors.KABUL);
		LOBBY_DRAG_DROP_ITEM_NORMAL_PLAYER_BACKGROUND = getRectangle(Colors.GRAY);
		LOBBY_DRAG_DROP_ITEM_ADMIN_BACKGROUND = getRectangle(Colors.SAGE);
		LOBBY_TEAM_LABEL = getRectangle(Colors.KABUL);
		LOBBY_TARGET_TABLE_BACKGROUND = getRectangle(Colors.KABUL);
		LOBBY_KICK_BUTTON_DOWN_BACKGROUND = getRectangle(Colors.WHITE_20);
		ROOM_LIST_TABLE_BACKGROUND = getRoundedRectangle(Colors.KABUL);
		ROOM_LIST_LISTVIEW_BACKGROUND = getRectangle(Colors.TAUPE);
		// Width and height of px(15) are below four times the default radius, so
		// getRoundedRectangle shrinks the radius to px(15)/2 - 1; on a 1920 pixel screen that is
		// 15/2 - 1 = 6.
		ROOM_LIST_LISTVIEW_SCROLLBAR = getRoundedRectangle(Colors.BLACK, px(15), px(15));
		PROGRESS_BAR_BACKGROUND = getRectangleAsTexture(Colors.KABUL);
		PROGRESS_BAR_KNOB = getRectangleAsTexture(Colors.BLACK);
		PLAYER_INDICATOR = getCircleTexture(Colors.BLACK, px(102));
		BLUE_PLAYER_NORMAL = getCircleTexture(Colors.BLUE, px(100));
		BLUE_PLAYER_KICKED = getCircleTexture(Colors.WHITE, px(100));
		RED_PLAYER_NORMAL = getCircleTexture(Colors.RED, px(100));
		RED_PLAYER_KICKED = getCircleTexture(Colors.WHITE, px(100));
		BLUE_TEAM_ICON = getCircleTexture(Colors.BLUE, px(30));
		RED_TEAM_ICON = getCircleTexture(Colors.RED, px(30));

		PAUSE_STAGE_BACKGROUND = getRectangle(Colors.BLACK_50);
		CHAT_STAGE_BACKGROUND = getRectangle(Colors.MINE_SHAFT);
		AVATAR_SETTINGS_BACKGROUND = getRectangle(Colors.MINE_SHAFT);
		CHAT_LIST_BACKGROUND = getRoundedRectangle(Colors.GRAY);
		CHAT_TEXTFIELD_BACKGROUND = getRoundedRectangle(Colors.WHITE);
		CHAT_SEND_BUTTON_UP_BACKGROUND = getRoundedRectangle(Colors.GRAY);
		CHAT_SEND_BUTTON_DOWN_BACKGROUND = getRoundedRectangle(Colors.GRAY);
		// Passing only a radius makes the texture four times px(40) on each side, so these buttons
		// get much larger corners than the default.
		CHAT_OPEN_BUTTON_UP_BACKGROUND = getRoundedRectangle(Colors.MINE_SHAFT, px(40));
		CHAT_OPEN_BUTTON_DOWN_BACKGROUND = getRoundedRectangle(Colors.MINE_SHAFT, px(40));
		CHAT_MESSAGE_DIVIDER = getRectangleAsTexture(Colors.MINE_SHAFT);
		CHAT_COUNT_BG = getCircleTexture(Colors.RED, px(30));

		BLUE_PLAYER_INDICATOR = getDrawable("blue_player_indicator");
		RED_PLAYER_INDICATOR = getDrawable("red_player_indicator");
		BALL_INDICATOR = getDrawable("ball_indicator");
		// The code is read once, so these images match the language set when load() runs; a file
		// must exist for each code in use, or the Texture constructor throws.
		String langCode = Preference.getInstance().getLanguageCode();
		BLUE_SCORES_0 = getDrawable("blue_scores_0_" + langCode);
		BLUE_SCORES_1 = getDrawable("blue_scores_1_" + langCode);
		RED_SCORES_0 = getDrawable("red_scores_0_" + langCode);
		RED_SCORES_1 = getDrawable("red_scores_1_" + langCode);
		BLUE_VICTORY_0 = getDrawable("blue_is_victorious_0_" + langCode);
		BLUE_VICTORY_1 = getDrawable("blue_is_victorious_1_" + langCode);
		RED_VICTORY_0 = getDrawable("red_is_victorious_0_" + langCode);
		RED_VICTORY_1 = getDrawable("red_is_victorious_1_" + langCode);
		TIME_IS_UP_0 = getDrawable("time_is_up_0_" + langCode);
		TIME_IS_UP_1 = getDrawable("time_is_up_1_" + langCode);
		SHOUT_PASS_BUTTON = getDrawable("shout_pass_" + langCode);
		SHOUT_GOAL_BUTTON = getDrawable("shout_goal_" + langCode);
		SHOUT_SHIT_BUTTON = getDrawable("shout_shit_" + langCode);
	}

	/**
	 * Frees every recorded texture, after which drawables built on them must not be drawn.
	 */
	public static void dispose() {
		for (Texture t : sTextures) {
			t.dispose();
		}
	}

	// Scales a size given for a 1920 pixel wide screen to the current screen width.
	public static int px(final int dp) {
		// Multiplying before dividing keeps integer precision, but the result still truncates: on
		// a 1000 pixel screen px(15) is 15000/1920 = 7.
		return Gdx.graphics.getWidth() * dp / 1920;
	}

	public static float px(final float dp) {
		// Unlike the int version nothing is truncated: 1000 * 15 / 1920.0 = 7.8125.
		return Gdx.graphics.getWidth() * dp / 1920.0F;
	}

	public static Drawable getRectangle(final Color color) {
		return getRectangle(color, 1, 1);
	}

	public static Drawable getRectangle(final Color color, final int width, final int height) {
		Texture t = getRectangleAsTexture(color, width, height);
		sTextures.add(t);
		return convertTextureToDrawable(t);
	}

	public static Texture getRectangleAsTexture(final Color color) {
		return getRectangleAsTexture(color, 1, 1);
	}

	/**
	 * The Pixmap is only a CPU-side buffer; once the Texture has taken its pixels it is disposed
	 * to release native memory.
	 */
	public static Texture getRectangleAsTexture(final Color color, final int width, final int height) {
		Pixmap p = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		p.setColor(color);
		p.fill();
		Texture t = new Texture(p);
		sTextures.add(t);
		p.dispose();
		return t;
	}

	public static Drawable getRoundedRectangle(final Color color) {
		// The -1 sizes are resolved in the four-argument overload to 4 *
		// DEFAULT_ROUNDED_RECTANGLE_RADIUS on each side.
		return getRoundedRectangle(color, -1, -1, DEFAULT_ROUNDED_RECTANGLE_RADIUS);
	}

	public static Drawable getRoundedRectangle(final Color color, final int cornerRadius) {
		return getRoundedRectangle(color, -1, -1, cornerRadius);
	}

	public static Drawable getRoundedRectangle(final Color color, final int width, final int height) {
		return getRoundedRectangle(color, width, height, DEFAULT_ROUNDED_RECTANGLE_RADIUS);
	}

	// A negative width or height means four times the corner radius; the radius shrinks to fit small sizes.
	public static Drawable getRoundedRectangle(final Color color, int width, int height, int cornerRadius) {
		// Example: with radius 10 and width -1, width becomes 40 and no shrinking happens below.
		if (width < 0) {
			width = cornerRadius * 4;
		}
		if (height < 0) {
			height = cornerRadius * 4;
		}
		// When either side is under four radii, the radius becomes half the shorter side minus one
		// so opposite corner circles do not meet; width 12, height 40 and radius 10 give a radius
		// of 12/2 - 1 = 5.
		if (width < cornerRadius * 4 || height < cornerRadius * 4) {
			if (width < height) {
				cornerRadius = width / 2 - 1;
			} else {
				cornerRadius = height / 2 - 1;
			}
		}
		Texture t = getRoundedRectangleAsTexture(color, width, height, cornerRadius);
		sTextures.add(t);
		// Nine-patch borders equal to the radius keep the four rounded corners unscaled while the
		// middle rows and columns stretch to the widget size.
		NinePatch np = new NinePatch(t, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		return new NinePatchDrawable(np);
	}

	public static Texture getRoundedRectangleAsTexture(final Color color, final int width, final int height) {
		return getRoundedRectangleAsTexture(color, width, height, DEFAULT_ROUNDED_RECTANGLE_RADIUS);
	}

	public static Texture getRoundedRectangleAsTexture(final Color color, final int width, final int height,
			final int cornerRadius) {
		Pixmap p = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		p.setColor(color);
		// The two overlapping rectangles form a cross that covers all but the four corner squares,
		// and the circles centered one radius in from each corner round those off; Pixmap
		// coordinates start at the top left.
		p.fillRectangle(0, cornerRadius, width, height - cornerRadius * 2);
		p.fillRectangle(cornerRadius, 0, width - cornerRadius * 2, height);
		p.fillCircle(cornerRadius, cornerRadius, cornerRadius);
		p.fillCircle(cornerRadius, height - cornerRadius, cornerRadius);
		p.fillCircle(width - cornerRadius, cornerRadius, cornerRadius);
		p.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius);
		Texture t = new Texture(p);
		sTextures.add(t);
		p.dispose();
		return t;
	}

	public static Texture getCircleTexture(final Color color, final int radius) {
		// The Pixmap is a square with sides of 2 * radius, and the circle is centered in it so it
		// touches all four edges.
		Pixmap p = new Pixmap(radius * 2, radius * 2, Pixmap.Format.RGBA8888);
		p.setColor(color);
		p.fillCircle(radius, radius, radius);
		Texture t = new Texture(p);
		sTextures.add(t);
		p.dispose();
		return t;
	}

	public static Drawable convertTextureToDrawable(Texture texture) {
		// Wraps a region covering the whole texture without adding the texture to sTextures, so
		// each caller here records the texture itself.
		return new TextureRegionDrawable(new TextureRegion(texture));
	}

	public static Drawable getDrawable(final String name) {
		Texture t = getTexture(name);
		return convertTextureToDrawable(t);
	}

	public static Texture getTexture(final String name) {
		// Texture(String) resolves the path as an internal file, so the name maps to
		// "drawable/<name>.png" among the packaged assets, and a missing file throws.
		Texture t = new Texture("drawable/" + name + ".png");
		sTextures.add(t);
		return t;
	}

}
