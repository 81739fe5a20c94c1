/*
 * Extends a scene2d stage with its own visible and touch-enabled flags. BaseScreen's render reads
 * the visible flag to decide whether the stage draws, and BaseInputMultiplexer reads both flags to
 * decide whether it gets input. Network and event callbacks that come from its screen are passed
 * on to every window registered with it, in registration order. It also remembers the last focused
 * text field and passes send and toast calls to the game.
 */
package com.belrevan.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.listener.HostClientListener;
import com.belrevan.ball.socket.listener.HostServerListener;
import com.belrevan.ball.socket.listener.RemoteClientListener;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.view.TextField;

import java.util.ArrayList;
import java.util.List;

public class BaseStage extends Stage implements RemoteClientListener, HostServerListener, HostClientListener, EventListener {
    /**
     * Static, so every stage shares it. It is set whenever a TextField gets focus and is not
     * cleared when focus moves to another actor or to null.
     */
    public static TextField sLastFocusedTextField;
    
    /**
     * Set by BaseScreen.addStage and set to null by removeStage. finishScreen needs it to be set.
     */
    private BaseScreen mScreen;
    public BaseGame game = BaseGame.getInstance();
    private boolean isVisible = true;
    private boolean isTouchEnabled = true;
    /**
     * Filled by BaseWindow.setStage through addWindow. There is no duplicate check, so a window
     * added twice gets each callback twice.
     */
    private List<BaseWindow> mWindows = new ArrayList<>();

    /**
     * Empty hooks for subclasses. show runs on setVisible(true) or when a visible stage is added
     * to a screen; hide runs on setVisible(false).
     */
    public void show() {

    }

    public void hide() {

    }

    @Override
    public void onHostClientConnect(int id) {
        for (BaseWindow window : mWindows) {
            window.onHostClientConnect(id);
        }
    }

    @Override
    public void onHostClientDisconnect() {
        for (BaseWindow window : mWindows) {
            window.onHostClientDisconnect();
        }
    }

    @Override
    public void onHostClientConnectFail() {
        for (BaseWindow window : mWindows) {
            window.onHostClientConnectFail();
        }
    }

    @Override
    public void onHostClientReceive(Method type, BaseResponse data) {
        for (BaseWindow window : mWindows) {
            window.onHostClientReceive(type, data);
        }
    }

    @Override
    public void onHostClientError(Method type, ErrorResponse error) {
        for (BaseWindow window : mWindows) {
            window.onHostClientError(type, error);
        }
    }

    @Override
    public void onHostServerDisconnect(int id) {
        for (BaseWindow window : mWindows) {
            window.onHostServerDisconnect(id);
        }
    }

    @Override
    public void onHostServerReceive(Method type, BaseRequest data) {
        for (BaseWindow window : mWindows) {
            window.onHostServerReceive(type, data);
        }
    }

    @Override
    public void onRemoteClientConnect(int id) {
        for (BaseWindow window : mWindows) {
            window.onRemoteClientConnect(id);
        }
    }

    @Override
    public void onRemoteClientDisconnect() {
        for (BaseWindow window : mWindows) {
            window.onRemoteClientDisconnect();
        }
    }

    @Override
    public void onRemoteClientConnectFail() {
        for (BaseWindow window : mWindows) {
            window.onRemoteClientConnectFail();
        }
    }

    @Override
    public void onRemoteClientReceive(Method type, BaseResponse data) {
        for (BaseWindow window : mWindows) {
            window.onRemoteClientReceive(type, data);
        }
    }

    @Override
    public void onRemoteClientError(Method type, ErrorResponse error) {
        for (BaseWindow window : mWindows) {
            window.onRemoteClientError(type, error);
        }
    }

    @Override
    public void onEventReceive(Event eventCode, Object data) {
        for (BaseWindow window : mWindows) {
            window.onEventReceive(eventCode, data);
        }
    }

    @Override
    public boolean setKeyboardFocus(Actor actor) {
        // The text field is remembered whatever super returns, even when a focus listener cancels
        // the change.
        boolean isFocused = super.setKeyboardFocus(actor);

        if (actor instanceof TextField) {
            sLastFocusedTextField = (TextField) actor;
        }

        return isFocused;
    }

    public void addWindow(BaseWindow window) {
        mWindows.add(window);
    }

    /**
     * Gives the field keyboard focus before asking its onscreen keyboard to show.
     */
    public void showKeyboard(TextField textField) {
        setKeyboardFocus(textField);
        textField.getOnscreenKeyboard().show(true);
    }

    public void hideKeyboard() {
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    public boolean isHost() {
        return game.isHost();
    }

    public void finishScreen() {
        mScreen.finish();
    }

    public void setScreen(BaseScreen screen) {
        this.mScreen = screen;
    }

    public BaseScreen getScreen() {
        return this.mScreen;
    }

    /**
     * Calls show or hide on every call, even when the flag does not change.
     */
    public void setVisible(boolean visible) {
        this.isVisible = visible;
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Only input is affected: a stage with touch disabled still acts and draws.
     */
    public void setTouchEnabled(boolean enabled) {
        this.isTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return this.isTouchEnabled;
    }

    public void sendData(BaseData data) {
        game.sendData(data);
    }

    /**
     * sendDataTo and sendDataExcept target one player id. Only the stage offers them; screens and
     * windows have just the broadcast sendData.
     */
    public void sendDataTo(int playerId, BaseData data) {
        game.sendDataTo(playerId, data);
    }

    public void sendDataExcept(int playerId, BaseData data) {
        game.sendDataExcept(playerId, data);
    }

    public void sendEvent(Event eventCode) {
        game.sendEvent(eventCode, null);
    }

    public void sendEvent(Event eventCode, Object data) {
        game.sendEvent(eventCode, data);
    }

    public void showToast(Toast toast) {
        game.showToast(toast);
    }
}
