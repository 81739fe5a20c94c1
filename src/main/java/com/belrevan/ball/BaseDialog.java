/*
 * Base for game dialogs that adds show and hide bookkeeping on top of the libGDX Dialog. show()
 * checks that the game is active or the dialog is forced, runs create() once, registers with the
 * current screen and adds the dialog to that screen's container stage. hide() reverses this: it
 * tells the hide listeners and unregisters the dialog from its screen. The isHidden flag makes
 * repeated calls to either method harmless, and BaseGame moves registered dialogs to a new screen
 * by calling show(false) or hide(false) depending on isMovable().
 */
package com.belrevan.ball;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class BaseDialog extends Dialog {

	public final static float HIDE_ANIMATION_DURATION = 0.4f;
	private final float TOP_MARGIN = UI.px(10);
	private final float BOTTOM_MARGIN = UI.px(25);
	private final float LEFT_RIGHT_MARGIN = UI.px(25);

	private BaseScreen mScreen;
	private boolean isCancelable = true;
	private boolean isForceShow;
	/**
	 * Starts true so that the first show() is not ignored and a hide() before any show() does
	 * nothing.
	 */
	private boolean isHidden = true;
	private boolean isFirstShow = true;
	private boolean isMovableBetweenScreens = true;

	private List<OnDialogHideListener> mHideListeners;

	public BaseDialog() {
		// The window gets an empty title and a style with no background; the background is set
		// afterwards from UI.DIALOG_BACKGROUND, and dragging is turned off through the superclass
		// setter.
		super("", new Window.WindowStyle(Font.REGULAR_LARGE, Colors.WHITE, null));
		super.setMovable(false);
		pad(TOP_MARGIN, LEFT_RIGHT_MARGIN, BOTTOM_MARGIN, LEFT_RIGHT_MARGIN);

		setBackground(UI.DIALOG_BACKGROUND);
		mHideListeners = new ArrayList<>();
	}

	/**
	 * Hook run once, just before the first show that passes the active-game check, so subclasses
	 * can build their content lazily.
	 */
	public void create() {
	}

	@Override
	public void hide() {
		hide(true);
	}

	public void hide(boolean animated) {
		// Repeated hides return here, so listeners fire once per show and the screen is not asked
		// twice to drop the dialog.
		if (isHidden) {
			return;
		}

		isHidden = true;

		if (animated) {
			super.hide();
		} else {
			// A null action makes libGDX remove the dialog at once instead of fading it out;
			// BaseGame uses this path when it moves dialogs between screens.
			super.hide(null);
		}

		// A copy, so a listener may remove itself while it is told.
		for (OnDialogHideListener listener : new ArrayList<>(mHideListeners)) {
			listener.onDialogHide(this);
		}

		mScreen.removeDialog(this);
	}

	public void show() {
		show(true);
	}

	public void show(boolean animated) {
		// While isGameActive is false, only force-shown dialogs appear, such as the
		// connection-failed alert.
		if (!isForceShow() && !BaseGame.getInstance().isGameActive()) {
			return;
		}

		if (isFirstShow) {
			isFirstShow = false;
			create();
		}

		// The screen is read again on every show. moveActiveDialogsBetweenScreens relies on this
		// to attach the dialog to the new screen. Without a screen the dialog stays hidden.
		mScreen = BaseGame.getInstance().getCurrentScreen();

		if (mScreen != null) {
			isHidden = false;
			mScreen.addDialog(this);

			Stage stage = mScreen.getContainerStage();
			if (animated) {
				show(stage);
			} else {
				show(stage, null);
			}
		}
	}

	@Override
	public boolean isMovable() {
		return isMovableBetweenScreens;
	}

	public void setMovableBetweenScreens(boolean val) {
		isMovableBetweenScreens = val;
	}

	public void setForceShow(boolean forceShow) {
		isForceShow = forceShow;
	}

	public boolean isForceShow() {
		return isForceShow;
	}

	public void sendData(BaseData data) {
		BaseGame.getInstance().sendData(data);
	}

	public void sendEvent(Event event) {
		BaseGame.getInstance().sendEvent(event, null);
	}

	public void sendEvent(Event event, Object data) {
		BaseGame.getInstance().sendEvent(event, data);
	}

	public void addOnDialogHideListener(OnDialogHideListener listener) {
		if (mHideListeners.contains(listener) == false) {
			mHideListeners.add(listener);
		}
	}

	public void removeOnDialogHideListener(OnDialogHideListener listener) {
		if (mHideListeners.contains(listener)) {
			mHideListeners.remove(listener);
		}
	}

	public void setCancelable(boolean val) {
		isCancelable = val;
	}

	public boolean isCancelable() {
		return isCancelable;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setDimBackground(Drawable drawable) {
		// Sets the drawable that the libGDX Window draws over the stage behind a modal dialog, on
		// the style object built in this dialog's constructor.
		getStyle().stageBackground = drawable;
	}

	public interface OnDialogHideListener {

		public void onDialogHide(BaseDialog dialog);
	}
}
