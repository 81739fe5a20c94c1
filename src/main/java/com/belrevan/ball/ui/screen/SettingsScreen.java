/*
 * Builds a settings form of seven radio groups and one text field, lays it out in a scrollable
 * table, and puts a row of three buttons below it. Every radio option carries an enum value as its
 * user object, and that tag links the widgets to the Preference singleton held in mConfig.
 * updateSelected copies stored values into the widgets, applySettings writes the selected tags
 * back and then re-syncs, and the default path writes fixed values only after a confirmation
 * dialog. Each button click arrives in clicked, which dispatches by reference.
 */
package com.belrevan.ball.ui.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.SettingsEnums;
import com.belrevan.ball.ui.constant.Constants;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.CheckBox;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.RadioGroup;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreen extends BaseScreen implements TextButton.OnClickListener {

	/**
	 * Used for all four sides of the screen padding in the constructor.
	 */
	private final float MARGIN = UI.px(40);

	private TextButton btnApply, btnCancel, btnDefault;

	/**
	 * Shared settings store: updateSelected reads it, while applySettings and the default dialog
	 * write to it.
	 */
	private Preference mConfig;

	/**
	 * applySettings casts each group's getSelectedValue to the enum type that initViews set as its
	 * options' user objects, so every option in a group must use that same enum type.
	 */
	private RadioGroup mJoystickTypeGroup, mJoystickSizeGroup, mChatKeyboard, mSoundOnOffGroup,
			mShowShoutGroup, mJoystickPosition, mKickButtonType;

	/**
	 * Limited to Constants.AVATAR_LENGTH characters; its section heading in the layout is
	 * Strings.PLAYER_NUMBER.
	 */
	private TextField mAvatar;

	public SettingsScreen() {
		pad(MARGIN, MARGIN, MARGIN, MARGIN);
		setBackground(UI.OTHER_SCREENS_BACKGROUND);

		// Must be assigned before initViews, which reads it through getAvatar and updateSelected;
		// in the other order those calls hit a null reference.
		mConfig = Preference.getInstance();

		initViews();
		// Runs after initViews because the three buttons are only created there.
		bindEvents();
	}

	private void initViews() {
		List<CheckBox> soundSettingsList = new ArrayList<>();

		CheckBox soundOn = new CheckBox(UI.px(100), UI.px(30), Strings.OPEN,
				Font.REGULAR_MEDIUM);
		CheckBox soundOFF = new CheckBox(UI.px(100), UI.px(30),
				Strings.CLOSED, Font.REGULAR_MEDIUM);
		// These user objects are what updateSelected matches against mConfig and what
		// applySettings reads back as the choice.
		soundOn.setUserObject(SettingsEnums.SoundSettings.ON);
		soundOFF.setUserObject(SettingsEnums.SoundSettings.OFF);
		soundSettingsList.add(soundOn);
		soundSettingsList.add(soundOFF);
		mSoundOnOffGroup = new RadioGroup(UI.px(300), UI.px(60),
				soundSettingsList);

		mAvatar = new TextField();
		mAvatar.setMaxLength(Constants.AVATAR_LENGTH);
		mAvatar.setText(mConfig.getAvatar());

		List<CheckBox> joystickTypeGroupList = new ArrayList<>();

		CheckBox staticPad = new CheckBox(UI.px(100), UI.px(30), Strings.STATIC,
				Font.REGULAR_MEDIUM);
		CheckBox dynamicPad = new CheckBox(UI.px(100), UI.px(30), Strings.DYNAMIC,
				Font.REGULAR_MEDIUM);
		staticPad.setUserObject(SettingsEnums.JoystickTypeSettings.STATIC);
		dynamicPad.setUserObject(SettingsEnums.JoystickTypeSettings.DYNAMIC);
		joystickTypeGroupList.add(staticPad);
		joystickTypeGroupList.add(dynamicPad);
		mJoystickTypeGroup = new RadioGroup(UI.px(300), UI.px(60),
				joystickTypeGroupList);

		List<CheckBox> kickButtonTypeList = new ArrayList<>();

		CheckBox pictureKickPad = new CheckBox(UI.px(100), UI.px(30), Strings.STATIC_VIEW,
				Font.REGULAR_MEDIUM);
		CheckBox halfScreenKickPad = new CheckBox(UI.px(100), UI.px(30), Strings.HALF_SCREEN,
				Font.REGULAR_MEDIUM);
		pictureKickPad.setUserObject(SettingsEnums.KickButtonTypeSettings.STATIC);
		halfScreenKickPad.setUserObject(SettingsEnums.KickButtonTypeSettings.HALF_SCREEN);
		kickButtonTypeList.add(pictureKickPad);
		kickButtonTypeList.add(halfScreenKickPad);
		mKickButtonType = new RadioGroup(UI.px(300), UI.px(60),
				kickButtonTypeList);

		List<CheckBox> joystickSizeGroupList = new ArrayList<>();

		CheckBox smallPad = new CheckBox(UI.px(100), UI.px(30), Strings.SMALL,
				Font.REGULAR_MEDIUM);
		CheckBox mediumPad = new CheckBox(UI.px(100), UI.px(30), Strings.MEDIUM,
				Font.REGULAR_MEDIUM);
		CheckBox bigPad = new CheckBox(UI.px(100), UI.px(30), Strings.BIG,
				Font.REGULAR_MEDIUM);
		CheckBox hugePad = new CheckBox(UI.px(100), UI.px(30), Strings.HUGE,
				Font.REGULAR_MEDIUM);
		// Four options, in display order SMALL, MEDIUM, BIG, HUGE, each tagged with its matching
		// enum constant.
		smallPad.setUserObject(SettingsEnums.JoystickSizeSettings.SMALL);
		mediumPad.setUserObject(SettingsEnums.JoystickSizeSettings.MEDIUM);
		bigPad.setUserObject(SettingsEnums.JoystickSizeSettings.BIG);
		hugePad.setUserObject(SettingsEnums.JoystickSizeSettings.HUGE);
		joystickSizeGroupList.add(smallPad);
		joystickSizeGroupList.add(mediumPad);
		joystickSizeGroupList.add(bigPad);
		joystickSizeGroupList.add(hugePad);
		mJoystickSizeGroup = new RadioGroup(UI.px(300), UI.px(60),
				joystickSizeGroupList);

		List<CheckBox> autoChatKeyboard = new ArrayList<>();

		CheckBox openYes = new CheckBox(UI.px(100), UI.px(30), Strings.YES,
				Font.REGULAR_MEDIUM);
		CheckBox openNo = new CheckBox(UI.px(100), UI.px(30), Strings.NO,
				Font.REGULAR_MEDIUM);
		openYes.setUserObject(SettingsEnums.ChatKeyboardSettings.YES);
		openNo.setUserObject(SettingsEnums.ChatKeyboardSettings.NO);
		autoChatKeyboard.add(openYes);
		autoChatKeyboard.add(openNo);
		mChatKeyboard = new RadioGroup(UI.px(300), UI.px(60),
				autoChatKeyboard);

		List<CheckBox> showShoutButton = new ArrayList<>();

		CheckBox showYes = new CheckBox(UI.px(100), UI.px(30), Strings.YES,
				Font.REGULAR_MEDIUM);
		CheckBox showNo = new CheckBox(UI.px(100), UI.px(30), Strings.NO,
				Font.REGULAR_MEDIUM);
		showYes.setUserObject(SettingsEnums.ShowShoutSettings.YES);
		showNo.setUserObject(SettingsEnums.ShowShoutSettings.NO);
		showShoutButton.add(showYes);
		showShoutButton.add(showNo);
		mShowShoutGroup = new RadioGroup(UI.px(300), UI.px(60),
				showShoutButton);

		List<CheckBox> joystickPosition = new ArrayList<>();

		CheckBox leftSide = new CheckBox(UI.px(100), UI.px(30), Strings.LEFT,
				Font.REGULAR_MEDIUM);
		CheckBox rightSide = new CheckBox(UI.px(100), UI.px(30), Strings.RIGHT,
				Font.REGULAR_MEDIUM);
		leftSide.setUserObject(SettingsEnums.JoystickPosition.LEFT);
		rightSide.setUserObject(SettingsEnums.JoystickPosition.RIGHT);

		joystickPosition.add(leftSide);
		joystickPosition.add(rightSide);
		mJoystickPosition = new RadioGroup(UI.px(300), UI.px(60),
				joystickPosition);

		// Called only after all seven groups and the text field exist, since it sets a selection
		// on each one.
		updateSelected();

		btnApply = new TextButton(Strings.APPLY);
		btnDefault = new TextButton(Strings.DEFAULT);
		btnCancel = new TextButton(Strings.BACK);

		// Only the default button gets an explicit width; the other two keep their own size.
		btnDefault.setWidth(UI.px(500));

		// Inner content table that is later wrapped in the scroll pane. The title, divider, pane
		// and button row are added directly to the screen through its own add and row.
		Table table = new Table();

		// The screen's layout is four columns wide, so the title and divider span all four.
		row().growX();
		add(
				new Label(Strings.SETTINGS, Font.BOLD_VERY_LARGE))
				.uniformX()
				.colspan(4);

		row();
		add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().height(UI.px(5)).colspan(4);

		// This screen row, padded 60 on top, is the one that later receives the scroll pane; the
		// lines that follow build the inner table.
		row().padTop(UI.px(60));
		// Every section repeats the same pattern: a heading label, a 2-high divider across four
		// columns, a padded row, and then the control, left-aligned across four columns.
		table.add(new Label(Strings.SOUND, Font.BOLD_MEDIUM,
				Color.WHITE))
				.left()
				.colspan(1);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mSoundOnOffGroup).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(new Label(Strings.PLAYER_NUMBER, Font.BOLD_MEDIUM,
				Color.WHITE))
				.left()
				.colspan(1);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mAvatar).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(new Label(Strings.GAMEPAD_TYPE, Font.BOLD_MEDIUM,
				Color.WHITE))
				.left()
				.colspan(1);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mJoystickTypeGroup).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(new Label(Strings.KICK_BUTTON_TYPE, Font.BOLD_MEDIUM,
				Color.WHITE))
				.left()
				.colspan(1);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mKickButtonType).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(new Label(Strings.GAMEPAD_SIZE, Font.BOLD_MEDIUM,
				Color.WHITE))
				.left()
				.colspan(1);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mJoystickSizeGroup).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		// Long headings span two columns instead of one.
		table.add(
				new Label(Strings.OPEN_KEYBOARD_WHEN_OPEN_CHAT_PANEL, Font.BOLD_MEDIUM,
						Color.WHITE))
				.left()
				.colspan(2);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mChatKeyboard).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(
				new Label(Strings.IS_SHOW_SHOUTING_BUTTONS, Font.BOLD_MEDIUM,
						Color.WHITE))
				.left()
				.colspan(2);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mShowShoutGroup).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));
		table.add(
				new Label(Strings.JOYSTIK_POSITION, Font.BOLD_MEDIUM,
						Color.WHITE))
				.left()
				.colspan(2);
		table.row();
		table.add(new Image(UI.TITLE_DIVIDER_SETTINGS)).expandX().fillX().height(UI.px(2)).colspan(4);
		table.row().padTop(UI.px(40));
		table.add(mJoystickPosition).colspan(4).expandX().left();

		table.row().padTop(UI.px(60));

		// The style defines only a vertical knob, so only the vertical scroll indicator is drawn.
		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
		scrollStyle.vScrollKnob = UI.CHAT_TEXTFIELD_BACKGROUND;
		// setMinWidth changes the drawable object that UI.CHAT_TEXTFIELD_BACKGROUND refers to, so
		// every other place using that same object gets this minimum width too.
		scrollStyle.vScrollKnob.setMinWidth(UI.px(10));

		ScrollPane pane = new ScrollPane(table, scrollStyle);
		// Lands in the screen row opened before the sections were built and spans all four
		// columns.
		add(pane).colspan(4).fillX();

		row();

		// Aligned to the bottom right and set to fill its parent; the buttons read Back, Default,
		// Apply from left to right, each expanding horizontally.
		Table bottomTable = new Table();
		bottomTable.bottom().right();
		bottomTable.setFillParent(true);

		bottomTable.add(btnCancel).expandX().padTop(UI.px(20));
		bottomTable.add(btnDefault).expandX().padTop(UI.px(20));
		bottomTable.add(btnApply).expandX().padTop(UI.px(20));

		add(bottomTable).fill();

		row().padTop(UI.px(60));
	}

	/**
	 * The screen itself listens to all three buttons, so clicked has to tell them apart.
	 */
	private void bindEvents() {
		btnDefault.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void clicked(Actor actor) {
		// Compares by reference; a click from any other actor falls through and does nothing.
		if (actor == btnApply) {
			applySettings();
			// Shown every time applySettings returns, because no choice is checked first.
			Toast.show(Strings.SETTINGS_SET_SUCCESS);
		} else if (actor == btnDefault) {
			setDefaultSettings();
		} else if (actor == btnCancel) {
			finish();
		}
	}

	/**
	 * Reads each group's current selection, casts it to that group's enum type, and stores it
	 * along with the avatar text. It then calls updateSelected so the form shows whatever mConfig
	 * returns after the writes.
	 */
	private void applySettings() {
		mConfig.setSettingsSoundOnOFF((SettingsEnums.SoundSettings) mSoundOnOffGroup
				.getSelectedValue());
		mConfig.setSettingsJoystickType((SettingsEnums.JoystickTypeSettings) mJoystickTypeGroup
				.getSelectedValue());
		mConfig.setSettingsKickButtonType((SettingsEnums.KickButtonTypeSettings) mKickButtonType
				.getSelectedValue());
		mConfig.setSettingsJoystickSize((SettingsEnums.JoystickSizeSettings) mJoystickSizeGroup
				.getSelectedValue());
		mConfig.setSettingChatAutoKeyboard((SettingsEnums.ChatKeyboardSettings) mChatKeyboard
				.getSelectedValue());

		mConfig.setSettingsShowShoutingButtons((SettingsEnums.ShowShoutSettings) mShowShoutGroup
				.getSelectedValue());

		mConfig.setSettingsJoystickPosition((SettingsEnums.JoystickPosition) mJoystickPosition
				.getSelectedValue());
		mConfig.setAvatar(mAvatar.getText());

		updateSelected();
	}

	/**
	 * Nothing changes until the user taps YES. The dialog cannot be cancelled, so the user has to
	 * pick a button, and NO does nothing.
	 */
	private void setDefaultSettings() {
		AlertDialog alert = new AlertDialog();
		alert.setCancelable(false);
		alert.setMessage(Strings.WANNA_SET_DEFAULT_SETTINGS);
		alert.setButtons(Strings.YES, Strings.NO);
		alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {
			@Override
			public void onPositiveButtonClick() {
				mConfig.setSettingsSoundOnOFF(SettingsEnums.SoundSettings.ON);
				mConfig.setSettingsJoystickType(SettingsEnums.JoystickTypeSettings.DYNAMIC);
				mConfig.setSettingsKickButtonType(SettingsEnums.KickButtonTypeSettings.HALF_SCREEN);
				mConfig.setSettingsJoystickSize(SettingsEnums.JoystickSizeSettings.MEDIUM);
				mConfig.setSettingChatAutoKeyboard(SettingsEnums.ChatKeyboardSettings.YES);
				mConfig.setSettingsShowShoutingButtons(SettingsEnums.ShowShoutSettings.YES);
				mConfig.setSettingsJoystickPosition(SettingsEnums.JoystickPosition.LEFT);
				mConfig.setAvatar("");
				// The writes above go to mConfig, not to the widgets. Without this call the form
				// would keep showing the old choices, and a later Apply would write them back and
				// undo the reset. For example, after YES the size group moves to MEDIUM.
				updateSelected();
				Toast.show(Strings.SETTINGS_SET_SUCCESS);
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

	/**
	 * This method is the only path from the store to the widgets. Each group selects the option
	 * whose user object matches the stored value, and the avatar field is reloaded. It is called
	 * from initViews, applySettings and the default dialog.
	 */
	private void updateSelected() {
		mJoystickPosition.setItemSelectedByObject(mConfig.getSettingsJoystickPosition());
		mShowShoutGroup.setItemSelectedByObject(mConfig.getSettingsShowShoutingButtons());
		mSoundOnOffGroup.setItemSelectedByObject(mConfig.getSettingsSoundOnOFF());
		mJoystickTypeGroup.setItemSelectedByObject(mConfig.getSettingsJoystickType());
		mKickButtonType.setItemSelectedByObject(mConfig.getSettingsKickButtonType());
		mJoystickSizeGroup.setItemSelectedByObject(mConfig.getSettingsJoystickSize());
		mChatKeyboard.setItemSelectedByObject(mConfig.getSettingChatAutoKeyboard());
		mAvatar.setText(mConfig.getAvatar());
	}

}
