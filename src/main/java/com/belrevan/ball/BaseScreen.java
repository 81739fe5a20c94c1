/*
 * Makes a screen that is itself a full-size, fixed window inside its own container stage, and owns
 * an ordered list of stages that it renders, resizes, disposes and registers for input. The
 * container stage is kept last in that list, so it draws over every other stage. Network and event
 * callbacks fan out to each stage in list order, and each stage passes them on to its windows.
 * Input registration follows the screen lifecycle: show adds every stage to the game's input
 * processors, hide removes them, and the first show also runs create.
 */
package com.belrevan.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseScreen extends Window implements RemoteClientListener, HostClientListener, HostServerListener, EventListener, Screen {
    protected BaseGame game = BaseGame.getInstance();
    private boolean isFirstShow = true;
    /**
     * Copy-on-write lists let callbacks add or remove stages and dialogs while a loop over them
     * runs, because each loop walks a snapshot taken when it began.
     */
    private CopyOnWriteArrayList<BaseStage> mStages;
    private CopyOnWriteArrayList<BaseDialog> mDialogs;
    private BaseStage mContainerStage;

    public BaseScreen() {
        super("", new WindowStyle(Font.REGULAR_LARGE, Colors.WHITE, null));
        setMovable(false);
        setResizable(false);
        setFillParent(true);
        setModal(false);
        setKeepWithinStage(false);

        mStages = new CopyOnWriteArrayList<>();
        mDialogs = new CopyOnWriteArrayList<>();

        BaseGame.getInstance().addCreatedScreen(this);

        // The container field is assigned before addStage runs, so addStage recognises it and
        // takes its first branch. Otherwise the else branch would append the stage and then a null
        // container entry.
        mContainerStage = new BaseStage();
        mContainerStage.addActor(this);
        addStage(mContainerStage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Every stage acts each frame even while invisible. Only visible stages draw, earliest
        // first, so later stages paint over earlier ones.
        for (BaseStage s : mStages) {
            s.act();
            if (s.isVisible()) s.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        for (BaseStage s : mStages) {
            s.getViewport().update(width, height);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        resumeStageInputProcessors();

        // create runs once, after input is registered on the first show. Later shows only
        // re-register input.
        if (isFirstShow) {
            isFirstShow = false;
            this.create();
        }
    }

    public void create() {

    }

    @Override
    public void hide() {
        pauseStageInputProcessors();
    }

    @Override
    public void dispose() {
        for (BaseStage stage : mStages) {
            stage.dispose();
        }
    }

    @Override
    public void onHostServerDisconnect(int id) {
        for (BaseStage s : mStages) {
            s.onHostServerDisconnect(id);
        }
    }

    @Override
    public void onHostServerReceive(Method method, BaseRequest data) {
        for (BaseStage s : mStages) {
            s.onHostServerReceive(method, data);
        }
    }

    @Override
    public void onHostClientConnect(int id) {
        for (BaseStage s : mStages) {
            s.onHostClientConnect(id);
        }
    }

    @Override
    public void onHostClientDisconnect() {
        for (BaseStage s : mStages) {
            s.onHostClientDisconnect();
        }
    }

    @Override
    public void onHostClientConnectFail() {
        for (BaseStage s : mStages) {
            s.onHostClientConnectFail();
        }
    }

    @Override
    public void onHostClientReceive(Method method, BaseResponse data) {
        for (BaseStage s : mStages) {
            s.onHostClientReceive(method, data);
        }
    }

    @Override
    public void onHostClientError(Method method, ErrorResponse error) {
        for (BaseStage s : mStages) {
            s.onHostClientError(method, error);
        }
    }

    @Override
    public void onRemoteClientConnect(int id) {
        for (BaseStage s : mStages) {
            s.onRemoteClientConnect(id);
        }
    }

    @Override
    public void onRemoteClientDisconnect() {
        for (BaseStage s : mStages) {
            s.onRemoteClientDisconnect();
        }
    }

    @Override
    public void onRemoteClientConnectFail() {
        for (BaseStage s : mStages) {
            s.onRemoteClientConnectFail();
        }
    }

    @Override
    public void onRemoteClientReceive(Method method, BaseResponse data) {
        for (BaseStage s : mStages) {
            s.onRemoteClientReceive(method, data);
        }
    }

    @Override
    public void onRemoteClientError(Method method, ErrorResponse error) {
        for (BaseStage s : mStages) {
            s.onRemoteClientError(method, error);
        }
    }

    @Override
    public void onEventReceive(Event event, Object data) {
        for (BaseStage s : mStages) {
            s.onEventReceive(event, data);
        }
    }

    public void sendData(BaseData data) {
        game.sendData(data);
    }

    public void sendEvent(Event event) {
        game.sendEvent(event, null);
    }

    public void sendEvent(Event event, Object data) {
        game.sendEvent(event, data);
    }

    /**
     * Returns the live list held by this screen, not a copy.
     */
    public List<BaseDialog> getActiveDialogs() {
        return mDialogs;
    }

    public void clearActiveDialogs() {
        mDialogs.clear();
    }

    public boolean isHost() {
        return game.isHost();
    }

    /**
     * Shifts the screen by y, then centres each dialog vertically on the container stage and adds
     * y. Example: stage height 720 and dialog height 300 give round(420 / 2) = 210, so the dialog
     * sits at 210 + y.
     */
    public void setYPositionForKeyboard(int y) {
        setY(y);
        for (BaseDialog dialog : mDialogs) {
            dialog.setY(Math.round((mContainerStage.getHeight() - dialog.getHeight()) / 2f) + y);
        }
    }

    public boolean handleBackPress() {
        boolean isHandled = false;

        // Walks the dialogs from the most recently added down to the first cancelable one, hides
        // it and stops. Any open dialog makes the press handled even when none is cancelable, so
        // onBackPressed runs only when there are no dialogs. Example: with [A cancelable, B not],
        // B is skipped and A is hidden.
        for (int i = mDialogs.size() - 1; i >= 0; --i) {
            isHandled = true;

            BaseDialog dialog = mDialogs.get(i);

            if (dialog.isCancelable()) {
                dialog.hide();
                break;
            }
        }

        if (!isHandled) {
            isHandled = onBackPressed();
        }

        return isHandled;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isGameActive() {
        return game.isGameActive();
    }

    public Stage getContainerStage() {
        return mContainerStage;
    }

    public void finish() {
        this.game.finishScreen(this);
    }

    public void addStage(BaseStage stage) {
        addStage(-1, stage);
    }

    /**
     * A stage already in the list is ignored. Otherwise the container is taken out, the new stage
     * goes in at index among the other stages (or is appended when index is negative), and the
     * container is put back at the end. Example: [S1, C] with S2 at index 0 becomes [S2, S1, C].
     */
    public void addStage(int index, BaseStage stage) {
        if (!mStages.contains(stage)) {
            if (stage == mContainerStage) {
                mStages.add(mContainerStage);
            } else {
                mStages.remove(mContainerStage);

                if (index < 0) {
                    mStages.add(stage);
                } else {
                    mStages.add(index, stage);
                }

                mStages.add(mContainerStage);
            }

            stage.setScreen(this);
            // The new stage's viewport is sized to the current window here, because resize only
            // reaches stages already in the list.
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            if (stage.isVisible()) stage.show();

            refreshInputProcessors();
        }
    }

    /**
     * Disposes the stage, then detaches it from this screen and from the game's input processors.
     * Its hide hook is not called.
     */
    public void removeStage(BaseStage stage) {
        stage.dispose();
        stage.setScreen(null);
        mStages.remove(stage);
        game.removeInputProcessor(stage);
    }

    public void resumeStageInputProcessors() {
        for (BaseStage stage : mStages) {
            game.addInputProcessor(stage);
        }
    }

    public void pauseStageInputProcessors() {
        for (BaseStage processor : mStages) {
            game.removeInputProcessor(processor);
        }
    }

    /**
     * Calls hide on each dialog over a snapshot, then empties the list whatever the dialogs did to
     * it.
     */
    public void hideAllDialogs() {
        for (BaseDialog dialog : mDialogs) {
            dialog.hide();
        }

        mDialogs.clear();
    }

    public void addDialog(BaseDialog dialog) {
        mDialogs.add(dialog);
    }

    public void removeDialog(BaseDialog dialog) {
        mDialogs.remove(dialog);
    }

    /**
     * Toasts are dropped while the game is not active.
     */
    public void showToast(Toast toast) {
        if (isGameActive()) {
            toast.show(mContainerStage);
        }
    }

    /**
     * Removes every stage and then re-adds them in list order. The game's registration then
     * follows the current stage order rather than the order in which stages were first added.
     */
    private void refreshInputProcessors() {
        for (BaseStage stage : mStages) {
            game.removeInputProcessor(stage);
        }

        for (BaseStage stage : mStages) {
            game.addInputProcessor(stage);
        }
    }
}
