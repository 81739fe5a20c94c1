/*
 * Central game object and singleton that owns the screen stack, the input chain, the socket
 * endpoints and the platform binders, and fans network and app events out to all created screens.
 * Callbacks from the remote client, host client and host server arrive here and are forwarded to
 * each screen in mCreatedScreens. Requests whose method asks for loading raise and lower a counter
 * that shows or hides a shared LoadingDialog. Screen changes go through setScreen and
 * finishScreen, which keep mScreenStack in step with the displayed screen and carry open dialogs
 * across. The constructor sets the static instance, so getInstance() returns null until a subclass
 * is built.
 */
package com.belrevan.ball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.belrevan.ball.binder.AnalyticsBinder;
import com.belrevan.ball.binder.KeyboardBinder;
import com.belrevan.ball.binder.LocationBinder;
import com.belrevan.ball.binder.MarketBinder;
import com.belrevan.ball.binder.NetworkBinder;
import com.belrevan.ball.binder.SystemInfoBinder;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Endpoint;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.SocketEntity;
import com.belrevan.ball.socket.host.HostClient;
import com.belrevan.ball.socket.host.HostServer;
import com.belrevan.ball.socket.host.response.RtcTransitDataResponse;
import com.belrevan.ball.socket.listener.HostClientListener;
import com.belrevan.ball.socket.listener.HostServerListener;
import com.belrevan.ball.socket.listener.RemoteClientListener;
import com.belrevan.ball.socket.remote.RemoteClient;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.LoadingDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.utility.Sound;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.TextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"WeakerAccess", "unused", "EmptyMethod"})
public abstract class BaseGame extends Game implements HostServerListener, RemoteClientListener,
		HostClientListener, EventListener {

	private static BaseGame sGame;

	protected BaseScreen mCurrentScreen;
	// Screens in navigation order, with mCurrentScreen on top after setScreen or finishScreen;
	// finishScreen never pops the last one.
	private Stack<BaseScreen> mScreenStack;
	// Every live screen registered through addCreatedScreen; events go to all of these, not only
	// to the current one.
	private List<BaseScreen> mCreatedScreens;
	private BaseInputMultiplexer mInputMultiplexer;

	private AnalyticsBinder mAnalyticsBinder;
	private LocationBinder mLocationBinder;
	private SystemInfoBinder mSystemInfoBinder;
	private NetworkBinder mNetworkBinder;
	private MarketBinder mMarketBinder;

	private final int REMOTE_CLIENT_AUTO_CONNECT_RETRY_COUNT = 3;
	private HostServer mHostServer;
	private HostClient mHostClient;
	private RemoteClient mRemoteClient;
	private int mRemoteClientAutoConnectRetryCount;

	private ArrayList<InputProcessor> mInputProcessors;
	private LoadingDialog mLoadingDialog;
	// Number of in-flight requests whose method asks for the loading overlay; the overlay shows
	// when the count leaves 0 and hides when it returns to 0.
	private volatile int mCountOfRequestsBlockScreen;
	// Cleared when the remote client disconnects and set again on connect; BaseDialog.show refuses
	// non-forced dialogs while it is false.
	private boolean isGameActive = true;

	public static BaseGame getInstance() {
		return sGame;
	}

	public BaseGame() {
		sGame = this;

		mScreenStack = new Stack<>();
		// Copy-on-write, since a screen may finish itself while a callback loop runs over them.
		mCreatedScreens = new CopyOnWriteArrayList<>();
		mInputMultiplexer = new BaseInputMultiplexer();
		mInputProcessors = new ArrayList<>();

		// The multiplexer is given this list, and the back-button processor goes in first;
		// addInputProcessor keeps it at the front.
		mInputMultiplexer.setProcessors(mInputProcessors);
		mInputProcessors.add(mBackButtonProcessor);

		mHostServer = HostServer.getInstance();
		mHostServer.setListener(this);

		mHostClient = HostClient.getInstance();
		mHostClient.setListener(this);
	}

	@Override
	public void create() {
		// Catching the back key lets mBackButtonProcessor receive Input.Keys.BACK instead of the
		// platform handling it.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(mInputMultiplexer);

		// Loadings
		Strings.load();
		UI.load();
		Font.load();
		Sound.load();
	}

	@Override
	public void dispose() {
		super.dispose();
		Gdx.input.setInputProcessor(null);

		UI.dispose();
		Font.dispose();
		Sound.dispose();
		// Game.dispose only hides the current screen, so every created screen is disposed here as
		// well.
		disposeScreens();
	}

	@Override
	public void onRemoteClientConnect(int id) {
		// A successful connect reactivates the game and resets the retry budget for the next run
		// of failures.
		isGameActive = true;
		mRemoteClientAutoConnectRetryCount = 0;

		for (BaseScreen screen : mCreatedScreens) {
			screen.onRemoteClientConnect(id);
		}
	}

	@Override
	public void onRemoteClientDisconnect() {
		isGameActive = false;

		for (BaseScreen screen : mCreatedScreens) {
			screen.onRemoteClientDisconnect();
		}
	}

	@Override
	public void onRemoteClientConnectFail() {
		// Three automatic retries follow failures: with the counter at 0, 1 and 2, connectToServer
		// runs again. The fourth failure in a row resets the counter, drops the loading overlay
		// and shows the alert that lets the user retry by hand or quit.
		if (mRemoteClientAutoConnectRetryCount < REMOTE_CLIENT_AUTO_CONNECT_RETRY_COUNT) {
			mRemoteClientAutoConnectRetryCount++;
			connectToServer();
		} else {
			mRemoteClientAutoConnectRetryCount = 0;
			hideLoading();
			showRemoteConnectionFailedAlert();

			for (BaseScreen screen : mCreatedScreens) {
				screen.onRemoteClientConnectFail();
			}
		}
	}

	@Override
	public void onRemoteClientReceive(Method method, BaseResponse data) {
		// Ordinary responses go to every screen and close the loading count for their method. RTC
		// transit data skips the screens and the counter and is handed to whichever host role is
		// running, server first; if neither is running it is dropped.
		if (data instanceof RtcTransitDataResponse == false) {
			for (BaseScreen screen : mCreatedScreens) {
				screen.onRemoteClientReceive(method, data);
			}

			onRequestEnd(method);
		} else {
			if (isHostServerRunning()) {
				mHostServer.setRtcTransitDataResponse((RtcTransitDataResponse) data);
			} else if (isHostClientRunning()) {
				mHostClient.setRtcTransitDataResponse((RtcTransitDataResponse) data);
			}
		}
	}

	@Override
	public void onRemoteClientError(Method method, ErrorResponse error) {
		// Only a non-empty message is toasted; the loading count is closed either way, so a failed
		// request does not leave the overlay up.
		if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
			Toast.show(error.getMessage());
		}

		onRequestEnd(method);
	}

	@Override
	public void onHostClientConnect(int id) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostClientConnect(id);
		}
	}

	@Override
	public void onHostClientDisconnect() {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostClientDisconnect();
		}
	}

	@Override
	public void onHostClientConnectFail() {
		// connectToHost showed the loading overlay directly, not through the request counter, so
		// the failure hides it directly here too.
		hideLoading();

		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostClientConnectFail();
		}
	}

	@Override
	public void onHostClientReceive(Method method, BaseResponse data) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostClientReceive(method, data);
		}

		onRequestEnd(method);
	}

	@Override
	public void onHostClientError(Method method, ErrorResponse error) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostClientError(method, error);
		}

		if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
			Toast.show(error.getMessage());
		}

		onRequestEnd(method);
	}

	@Override
	public void onHostServerDisconnect(int id) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostServerDisconnect(id);
		}
	}

	@Override
	public void onHostServerReceive(Method method, BaseRequest data) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onHostServerReceive(method, data);
		}
	}

	@Override
	public void onEventReceive(Event event, Object data) {
		for (BaseScreen screen : mCreatedScreens) {
			screen.onEventReceive(event, data);
		}
	}

	@Override
	public void setScreen(Screen screen) {
		setScreen(screen, false);
	}

	public void setScreen(Screen screen, boolean disposeAndRemove) {
		// Setting the current screen again does nothing, so it is not pushed twice.
		if (mCurrentScreen != screen) {
			BaseScreen previousScreen = mCurrentScreen;
			// mCurrentScreen is updated before dialogs move, because BaseDialog.show reads
			// getCurrentScreen to find its new screen.
			mCurrentScreen = (BaseScreen) screen;
			super.setScreen(screen);

			if (previousScreen != null) {
				moveActiveDialogsBetweenScreens(previousScreen, (BaseScreen) screen);

				// With disposeAndRemove the previous screen is popped before the new one is
				// pushed, so the new screen replaces it; e.g. stack [A, B] becomes [A, C] rather
				// than [A, B, C].
				if (disposeAndRemove) {
					mScreenStack.pop();
					disposeScreen(previousScreen);
				}
			}

			mScreenStack.push(mCurrentScreen);
			Analytics.logScreen(screen.getClass().getSimpleName());
		}
	}

	public boolean finishScreen(BaseScreen screen) {
		boolean isFinished = false;

		// The bottom screen is never finished, so false is returned and the back key falls
		// through.
		if (mScreenStack.size() > 1) {
			// Finishing the top screen reveals the one below it and carries the dialogs over; a
			// screen lower down is disposed and dropped from the stack without any change on
			// screen.
			if (screen == mScreenStack.lastElement()) {
				BaseScreen previousScreen = mCurrentScreen;
				mScreenStack.pop();

				mCurrentScreen = mScreenStack.lastElement();
				super.setScreen(mCurrentScreen);

				if (previousScreen != null) {
					moveActiveDialogsBetweenScreens(previousScreen, mCurrentScreen);
					disposeScreen(previousScreen);
				}

				isFinished = true;
			} else {
				disposeScreen(screen);
				mScreenStack.remove(screen);
				isFinished = true;
			}
		}

		return isFinished;
	}

	private void moveActiveDialogsBetweenScreens(BaseScreen previousScreen, BaseScreen newScreen) {
		// Copied and cleared first, because show(false) and hide(false) add to or remove from
		// screens' dialog lists while this loop runs.
		List<BaseDialog> activeDialogs = new ArrayList<>(previousScreen.getActiveDialogs());

		previousScreen.clearActiveDialogs();

		for (BaseDialog dialog : activeDialogs) {
			if (dialog.isMovable()) {
				dialog.show(false);
			} else {
				dialog.hide(false);
			}
		}
	}

	// An older screen of the same class goes through finishScreen, which disposes it and removes
	// it from the stack when more than one screen is stacked; the new screen is added either way.
	public void addCreatedScreen(BaseScreen screen) {
		// Only one screen per class is kept, and an older instance is finished first, so the loop
		// stops at the first match.
		for (BaseScreen s : mCreatedScreens) {
			if (s.getClass().equals(screen.getClass())) {
				finishScreen(s);
				break;
			}
		}

		mCreatedScreens.add(screen);
	}

	public void disposeScreens() {
		for (BaseScreen screen : mCreatedScreens) {
			screen.dispose();
		}

		mCreatedScreens.clear();
	}

	public void disposeScreen(BaseScreen screen) {
		screen.dispose();
		mCreatedScreens.remove(screen);
	}

	public boolean onBackPressed() {
		// The current screen gets the first chance; if it does not consume the back press, it is
		// finished, and the result tells the input chain whether the key was handled.
		return mCurrentScreen.handleBackPress() ? true : finishScreen(mCurrentScreen);
	}

	public BaseScreen getCurrentScreen() {
		return mCurrentScreen;
	}

	public boolean isGameActive() {
		return isGameActive;
	}

	/*---------------------------------------------------------------------------
	 *
	 * Socket
	 *
	 *---------------------------------------------------------------------------*/
	public void connectToServer() {
		showLoading();
		mRemoteClient = RemoteClient.getInstance();
		mRemoteClient.setListener(this);
		mRemoteClient.start();
	}

	public void sendData(BaseData data) {
		SocketEntity entity = SocketEntity.build(data);

		// REMOTE and HOST data go out through the matching client and may open the loading count;
		// CLIENT data is broadcast by the host server to every peer and never touches the counter.
		// An endpoint matching none of these sends nothing.
		if (entity.getEndpoint() == Endpoint.REMOTE) {
			mRemoteClient.sendData(data, entity.getProtocol());
			onRequestStart(entity);
		} else if (entity.getEndpoint() == Endpoint.HOST) {
			mHostClient.sendData(data, entity.getProtocol());
			onRequestStart(entity);
		} else if (entity.getEndpoint() == Endpoint.CLIENT) {
			mHostServer.sendDataToAll(data, entity.getProtocol());
		}
	}

	// The protocol comes from SocketEntity, but the data always goes through the host server to
	// the single peer id.
	public void sendDataTo(int id, BaseData data) {
		SocketEntity entity = SocketEntity.build(data);

		mHostServer.sendDataTo(id, data, entity.getProtocol());
	}

	public void sendDataExcept(int id, BaseData data) {
		SocketEntity entity = SocketEntity.build(data);

		mHostServer.sendDataExcept(id, data, entity.getProtocol());
	}

	public void connectToHost(RemoteRoom room) {
		showLoading();
		// Depends on connectToServer having set mRemoteClient, whose id is passed along with the
		// room's host id.
		mHostClient.connect(mRemoteClient.getId(), room.getHostId());
	}

	public void disconnectHostClient() {
		mHostClient.disconnect();
	}

	public boolean isHostClientRunning() {
		return mHostClient.isRunning();
	}

	public boolean isHostServerRunning() {
		return mHostServer.isRunning();
	}

	public void startHostServer() {
		// Also depends on mRemoteClient, set by connectToServer, for the id the server starts
		// with.
		mHostServer.start(mRemoteClient.getId());
	}

	public void stopHostServer() {
		mHostServer.stop();
	}

	public void disconnectHostServerPeer(int id) {
		mHostServer.disconnectPeer(id);
	}

	public boolean isHost() {
		return mHostServer.isRunning();
	}

	/*---------------------------------------------------------------------------
	 *
	 * Helpers
	 *
	 *---------------------------------------------------------------------------*/
	public void addInputProcessor(InputProcessor processor) {
		if (!mInputProcessors.contains(processor)) {
			// The back processor is taken out, the list reversed, the new processor and the back
			// processor appended, and the list reversed back; e.g. [Back, P1] plus P2 becomes
			// [Back, P2, P1], so the back handler stays first and newer processors come before
			// older ones.
			mInputProcessors.remove(mBackButtonProcessor);
			Collections.reverse(mInputProcessors);
			mInputProcessors.add(processor);
			mInputProcessors.add(mBackButtonProcessor);
			Collections.reverse(mInputProcessors);
		}
	}

	public void removeInputProcessor(InputProcessor processor) {
		mInputProcessors.remove(processor);
	}

	public void showToast(Toast toast) {
		mCurrentScreen.showToast(toast);
	}

	public void showLoading() {
		// A missing or hidden dialog is replaced by a fresh one at progress 0; a visible one is
		// left as it is, so overlapping calls share one overlay.
		if (mLoadingDialog == null || mLoadingDialog.isHidden()) {
			mLoadingDialog = new LoadingDialog();
			mLoadingDialog.setProgress(0);
			mLoadingDialog.show();
		}
	}

	public void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.hide();
			// Dropped after hiding, so the next showLoading builds a new dialog.
			mLoadingDialog = null;
		}
	}

	public void hideAllDialogs() {
		mCurrentScreen.hideAllDialogs();
	}

	/**
	 * Send event to all created screens
	 *
	 * @param event the event
	 */
	public void sendEvent(Event event) {
		sendEvent(event, null);
	}

	/**
	 * Send event to all created screens
	 *
	 * @param event the event
	 */
	public void sendEvent(Event event, Object data) {
		onEventReceive(event, data);
	}

	public void increaseCountOfRequestsBlockScreen() {
		// Only the first blocking request shows the overlay; e.g. two requests give counts 1 and
		// 2, and the overlay stays up until both ends bring the count back to 0.
		if (mCountOfRequestsBlockScreen == 0) {
			showLoading();
		}

		mCountOfRequestsBlockScreen++;
	}

	public void decreaseCountOfRequestsBlockScreen() {
		mCountOfRequestsBlockScreen--;

		if (mCountOfRequestsBlockScreen == 0) {
			hideLoading();
		}
	}

	public void onRequestStart(SocketEntity entity) {
		if (entity.getMethod().isShowLoading()) {
			increaseCountOfRequestsBlockScreen();
		}
	}

	// Uses the same isShowLoading flag as onRequestStart, so a response or error for a flagged
	// method undoes the increase made when it was sent.
	public void onRequestEnd(Method method) {
		if (method.isShowLoading()) {
			decreaseCountOfRequestsBlockScreen();
		}
	}

	/*---------------------------------------------------------------------------
	 *
	 * Binders
	 *
	 *---------------------------------------------------------------------------*/
	public void setAnalyticsBinder(AnalyticsBinder binder) {
		mAnalyticsBinder = binder;
		mAnalyticsBinder.initialize("UA-XXXXXXXX-X");
		Analytics.setBinder(mAnalyticsBinder);
	}

	public void setLocationBinder(LocationBinder binder) {
		mLocationBinder = binder;
	}

	public void setNetworkBinder(NetworkBinder binder) {
		mNetworkBinder = binder;
	}

	public void setSystemInfoBinder(SystemInfoBinder binder) {
		mSystemInfoBinder = binder;
	}

	public void setMarketBinder(MarketBinder binder) {
		mMarketBinder = binder;
	}

	public LocationBinder getLocationBinder() {
		return mLocationBinder;
	}

	public AnalyticsBinder getAnalyticsBinder() {
		return mAnalyticsBinder;
	}

	public SystemInfoBinder getSystemInfoBinder() {
		return mSystemInfoBinder;
	}

	public NetworkBinder getNetworkBinder() {
		return mNetworkBinder;
	}

	public MarketBinder getMarketBinder() {
		return mMarketBinder;
	}

	public KeyboardBinder getKeyboardBinder() {
		return mKeyboardListener;
	}

	/*---------------------------------------------------------------------------
	 *
	 * UI Events
	 *
	 *---------------------------------------------------------------------------*/
	private void showRemoteConnectionFailedAlert() {
		AlertDialog alert = new AlertDialog();
		// Forced so that it appears even while isGameActive is false, and not cancelable so that
		// the user must pick retry or quit.
		alert.setForceShow(true);
		alert.setCancelable(false);
		alert.setMessage(Strings.CAN_NOT_CONNECT_TO_REMOTE);
		alert.setButtons(Strings.RETRY, Strings.QUIT);
		alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {
			@Override
			public void onPositiveButtonClick() {
				// The retry counter was already reset before this alert, so a manual retry gets
				// another three automatic retries.
				connectToServer();
			}

			@Override
			public void onNeutralButtonClick() {

			}

			@Override
			public void onNegativeButtonClick() {
				Gdx.app.exit();
			}
		});
		alert.show();
	}

	/*---------------------------------------------------------------------------
	 *
	 * Listeners
	 *
	 *---------------------------------------------------------------------------*/
	private InputProcessor mBackButtonProcessor = new InputAdapter() {
		@Override
		public boolean keyUp(int keycode) {
			// Only BACK is consumed here; other keys return false so that later processors in the
			// multiplexer see them.
			if (keycode == Input.Keys.BACK) {
				return onBackPressed();
			} else {
				return false;
			}
		}
	};

	private final KeyboardBinder mKeyboardListener = new KeyboardBinder() {
		@Override
		public void onKeyboardShow(double keyboardHeight) {
			TextField lastFocusedTextField = BaseStage.sLastFocusedTextField;

			if (lastFocusedTextField != null) {
				// The field's lower-left corner in stage coordinates; the shift is how far the
				// keyboard top reaches above it, e.g. a keyboard height of 300 and a field at y
				// 120 give a shift of 180.
				Vector2 target = lastFocusedTextField.localToStageCoordinates(new Vector2(0, 0));
				double offsetY = keyboardHeight - target.y;

				// Only shift the screen when the keyboard covers the text field
				if (offsetY > 0) {
					if(mCurrentScreen != null) {
                        mCurrentScreen.setYPositionForKeyboard((int) offsetY);
                    }
				}
			}
		}

		@Override
		public void onKeyboardHide() {
            // Hiding the keyboard puts the screen back at offset 0.
            if(mCurrentScreen != null) {
			    mCurrentScreen.setYPositionForKeyboard(0);
            }
		}
	};
}
