/*
 * Provides a fixed, modal, non-filling window that registers itself with the BaseStage it is added
 * to, so it receives that stage's network and event callbacks. Every callback is an empty default
 * for subclasses to override, and the send and toast helpers pass straight to the game.
 */
package com.belrevan.ball;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.socket.BaseData;
import com.belrevan.ball.socket.BaseRequest;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.ErrorResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.listener.HostClientListener;
import com.belrevan.ball.socket.listener.HostServerListener;
import com.belrevan.ball.socket.listener.RemoteClientListener;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.Toast;

public class BaseWindow extends Window implements RemoteClientListener, HostClientListener, HostServerListener, EventListener {
    protected BaseGame game;

    public BaseWindow() {
        super("", new WindowStyle(Font.REGULAR_LARGE, Colors.WHITE, null));
        game = BaseGame.getInstance();
        setFillParent(false);
        setMovable(false);
        setResizable(false);
        setModal(true);
    }

    @Override
    protected void setStage(Stage stage) {
        // Registration happens here rather than in the constructor because the stage is known only
        // once the window is added. Any non-null stage must be a BaseStage, or the cast throws
        // ClassCastException. A null stage, passed on removal, only reaches super.
        super.setStage(stage);

        if (stage != null) {
            ((BaseStage) stage).addWindow(this);
        }
    }

    @Override
    public void onHostServerDisconnect(int id) {

    }

    @Override
    public void onHostServerReceive(Method type, BaseRequest data) {

    }

    @Override
    public void onHostClientConnect(int id) {

    }

    @Override
    public void onHostClientDisconnect() {

    }

    @Override
    public void onHostClientConnectFail() {

    }

    @Override
    public void onHostClientReceive(Method type, BaseResponse data) {

    }

    @Override
    public void onHostClientError(Method type, ErrorResponse error) {

    }

    @Override
    public void onRemoteClientConnect(int id) {

    }

    @Override
    public void onRemoteClientDisconnect() {

    }

    @Override
    public void onRemoteClientConnectFail() {

    }

    @Override
    public void onRemoteClientReceive(Method type, BaseResponse data) {

    }

    @Override
    public void onRemoteClientError(Method type, ErrorResponse error) {

    }

    /**
     * Subclasses override only the callbacks they need. A window that overrides none ignores all
     * traffic from its stage.
     */
    @Override
    public void onEventReceive(Event eventCode, Object data) {

    }

    public BaseGame getGame() {
        return this.game;
    }

    public void sendData(BaseData data) {
        game.sendData(data);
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
