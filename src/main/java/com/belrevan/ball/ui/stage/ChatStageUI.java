/*
 * Builds a slide-out chat panel and its overlay. The panel is a fixed-width, full-height table
 * holding a message field, a send button and a message list; beside it sit a full-screen dim
 * layer, an open/close tab and an unread-count badge. openPanel and closePanel flip isPanelOpened,
 * slide the panel, tab and badge together by the panel's width, and fade the dim layer in or out.
 * A tap on the dim layer closes the panel. Subclasses supply onEnterKeyDown, run when Enter is
 * pressed in the text field, and this stage is the click listener for the send and tab buttons.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.enums.SettingsEnums;
import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.ui.adapter.ChatMessageAdapter;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatStageUI extends BaseStage implements TextButton.OnClickListener {
    /**
     * Full-screen dim layer behind the panel; its alpha and touchability follow the open state,
     * and a tap on it closes the panel.
     */
    protected Table tblDim;
    /**
     * Seconds used by every animated slide and fade in openPanel and closePanel.
     */
    protected final float PANEL_ANIMATION_DURATION = 0.7f;
    protected Table tblContainer;
    protected TextField tfMessage;
    protected ListView lvMessages;
    protected TextButton btnSend;
    protected TextButton btnOpenPanel;
    protected Image imgMessageCountBg;
    protected Label lblMessageCount;

    protected List<ChatMessage> mChatMessages;
    protected ChatMessageAdapter mAdapter;

    /**
     * Starts true, so an openPanel call does nothing until closePanel has run once.
     */
    protected boolean isPanelOpened = true;

    public ChatStageUI() {
        super();
        // initWidgets must run before bindEvents and the adapter setup, since both use the widgets
        // it creates; the listener fields it attaches are already set, because Java runs field
        // initializers before the rest of the constructor body.
        initWidgets();
        bindEvents();

        mChatMessages = new ArrayList<ChatMessage>();
        mAdapter = new ChatMessageAdapter(mChatMessages);
        lvMessages.setAdapter(mAdapter);

        // The count badge starts hidden; openPanel hides it again each time the panel opens.
        lblMessageCount.setVisible(false);
        imgMessageCountBg.setVisible(false);
    }

    private void initWidgets() {
        btnSend = new TextButton("->");
        btnOpenPanel = new TextButton("->");
        tfMessage = new TextField();
        lvMessages = new ListView();

        imgMessageCountBg = new Image(UI.CHAT_COUNT_BG);
        lblMessageCount = new Label("0", Font.REGULAR_MEDIUM, Color.WHITE);
        lblMessageCount.setAlignment(Align.center);
        lblMessageCount.setWidth(UI.px(30));
        lblMessageCount.setHeight(UI.px(30));

        tfMessage.setTextColor(Colors.BLACK);
        tfMessage.setBackground(UI.CHAT_TEXTFIELD_BACKGROUND);
        tfMessage.addListener(mInputListener);
        tfMessage.setFocusTraversal(false);

        btnSend.setPrefWidth(UI.px(80));
        btnSend.setBackground(UI.CHAT_SEND_BUTTON_UP_BACKGROUND, UI.CHAT_SEND_BUTTON_DOWN_BACKGROUND);

        btnOpenPanel.setWidth(UI.px(80));
        btnOpenPanel.setHeight(UI.px(200));
        btnOpenPanel.setBackground(UI.CHAT_OPEN_BUTTON_UP_BACKGROUND, UI.CHAT_OPEN_BUTTON_DOWN_BACKGROUND);

        lvMessages.setBackground(UI.CHAT_LIST_BACKGROUND);

        tblContainer = new Table();
        // Making the container itself touchable, with a listener, means taps on its padding and
        // background hit the container, which is added above tblDim, instead of falling through to
        // the dim layer and closing the panel.
        tblContainer.setTouchable(Touchable.enabled);
        tblContainer.addListener(new ClickListener());
        tblContainer.pad(UI.px(20));
        tblContainer.setBackground(UI.CHAT_STAGE_BACKGROUND);
        // The panel is 600 scaled pixels wide and spans the full screen height.
        tblContainer.setWidth(UI.px(600));
        tblContainer.setHeight(Gdx.graphics.getHeight());
        tblContainer.top();

        tblContainer.add(tfMessage).expandX().fillX();
        tblContainer.add(btnSend).padLeft(UI.px(20));
        // These row defaults make the list cell below expand and fill all remaining space,
        // spanning both columns under the field and send button.
        tblContainer.row().expand().fill().padTop(UI.px(20));
        tblContainer.add(lvMessages).colspan(2);

        tblDim = new Table();
        tblDim.setBackground(UI.DIALOG_DIM_BACKGROUND);
        tblDim.setFillParent(true);
        tblDim.addListener(mClickListener);

        // The tab sits 20 scaled px inside the panel's right edge and is vertically centred, and
        // the badge and label are centred on the tab's top edge. With unscaled sizes, a 1080 px
        // screen and a 200 px tab, the tab y is 540 - 100 = 440, so its top is at 640. The badge y
        // is 540 - h/2 + 100, which puts the badge's centre at 640 as well.
        btnOpenPanel.setPosition(tblContainer.getWidth() - UI.px(20), Gdx.graphics.getHeight() / 2 - btnOpenPanel.getHeight() / 2);
        imgMessageCountBg.setPosition(tblContainer.getWidth(), Gdx.graphics.getHeight() / 2 - imgMessageCountBg.getHeight() / 2 + btnOpenPanel.getHeight() / 2);
        // The label starts 15 scaled px right of the panel edge; being 30 px wide and
        // centre-aligned, its text centres 30 px right of that edge.
        lblMessageCount.setPosition(tblContainer.getWidth() + UI.px(15), Gdx.graphics.getHeight() / 2 - lblMessageCount.getHeight() / 2 + btnOpenPanel.getHeight() / 2);

        // Add order sets drawing and hit order: dim layer at the bottom, then tab and badge, with
        // the panel last so it covers the tab's inner 20 px.
        addActor(tblDim);
        addActor(btnOpenPanel);
        addActor(imgMessageCountBg);
        addActor(lblMessageCount);
        addActor(tblContainer);
    }

    public boolean isPanelOpened() {
        return isPanelOpened;
    }

    /**
     * Slides the panel, tab and badge right by the panel width and fades the dim layer to full
     * alpha; with anim false the same actions run with zero duration, so they complete on the next
     * stage update. The guard on isPanelOpened keeps repeated calls from moving the widgets a
     * second width.
     */
    public void openPanel(boolean anim) {
        if(!isPanelOpened) {
            isPanelOpened = true;
            btnOpenPanel.setText("<");

            // The unread badge stays hidden while the panel is open.
            lblMessageCount.setVisible(false);
            imgMessageCountBg.setVisible(false);

            MoveByAction containerAction;
            MoveByAction openButtonAction;
            MoveByAction countBgAction;
            MoveByAction countLabelAction;
            AlphaAction dimAction;
            if(anim) {
                containerAction = Actions.moveBy(tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                containerAction.setInterpolation(Interpolation.exp10Out);
                openButtonAction = Actions.moveBy(tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                openButtonAction.setInterpolation(Interpolation.exp10Out);
                countBgAction = Actions.moveBy(tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                countBgAction.setInterpolation(Interpolation.exp10Out);
                countLabelAction = Actions.moveBy(tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                countLabelAction.setInterpolation(Interpolation.exp10Out);
                dimAction = Actions.alpha(1, PANEL_ANIMATION_DURATION);
                dimAction.setInterpolation(Interpolation.exp10Out);
            }
            else {
                containerAction = Actions.moveBy(tblContainer.getWidth(), 0, 0);
                openButtonAction = Actions.moveBy(tblContainer.getWidth(), 0, 0);
                countBgAction = Actions.moveBy(tblContainer.getWidth(), 0, 0);
                countLabelAction = Actions.moveBy(tblContainer.getWidth(), 0, 0);
                dimAction = Actions.alpha(1, 0);
            }

            tblContainer.addAction(containerAction);
            btnOpenPanel.addAction(openButtonAction);
            imgMessageCountBg.addAction(countBgAction);
            lblMessageCount.addAction(countLabelAction);
            tblDim.addAction(dimAction);
            // The dim layer takes touches only while open, so a tap outside the panel reaches it
            // and closes the panel.
            tblDim.setTouchable(Touchable.enabled);
            // The keyboard is shown only when the chat auto-keyboard setting is YES.
            if(Preference.getInstance().getSettingChatAutoKeyboard() == SettingsEnums.ChatKeyboardSettings.YES)
                showKeyboard(tfMessage);
        }
    }

    /**
     * Mirror of openPanel: moves everything left by the panel width and fades the dim layer to
     * zero, and the isPanelOpened guard stops a second close from sliding twice.
     */
    public void closePanel(boolean anim) {
        if(isPanelOpened) {
            isPanelOpened = false;
            btnOpenPanel.setText(">");

            MoveByAction containerAction;
            MoveByAction openButtonAction;
            MoveByAction countBgAction;
            MoveByAction countLabelAction;
            AlphaAction dimAction;
            if(anim) {
                containerAction = Actions.moveBy(-tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                containerAction.setInterpolation(Interpolation.exp10Out);
                openButtonAction = Actions.moveBy(-tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                openButtonAction.setInterpolation(Interpolation.exp10Out);
                countBgAction = Actions.moveBy(-tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                countBgAction.setInterpolation(Interpolation.exp10Out);
                countLabelAction = Actions.moveBy(-tblContainer.getWidth(), 0, PANEL_ANIMATION_DURATION);
                countLabelAction.setInterpolation(Interpolation.exp10Out);
                dimAction = Actions.alpha(0, PANEL_ANIMATION_DURATION);
                dimAction.setInterpolation(Interpolation.exp10Out);
            }
            else {
                containerAction = Actions.moveBy(-tblContainer.getWidth(), 0, 0);
                openButtonAction = Actions.moveBy(-tblContainer.getWidth(), 0, 0);
                countBgAction = Actions.moveBy(-tblContainer.getWidth(), 0, 0);
                countLabelAction = Actions.moveBy(-tblContainer.getWidth(), 0, 0);
                dimAction = Actions.alpha(0, 0);
            }

            tblContainer.addAction(containerAction);
            btnOpenPanel.addAction(openButtonAction);
            imgMessageCountBg.addAction(countBgAction);
            lblMessageCount.addAction(countLabelAction);
            tblDim.addAction(dimAction);
            // Disabled so the invisible dim layer no longer intercepts touches meant for actors
            // beneath it.
            tblDim.setTouchable(Touchable.disabled);
            // The keyboard is hidden on every close, whatever the auto-keyboard setting.
            hideKeyboard();
        }
    }

    /**
     * Both buttons report to this stage as their click listener.
     */
    private void bindEvents() {
        btnSend.setOnClickListener(this);
        btnOpenPanel.setOnClickListener(this);
    }

    /**
     * Called on Enter in the message field; subclasses decide what happens with the typed text.
     */
    public abstract void onEnterKeyDown();

    private InputListener mInputListener = new InputListener() {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if(keycode == Input.Keys.ENTER)
                onEnterKeyDown();
            // Returning false means this listener does not mark the key event as handled.
            return false;
        }
    };

    private ClickListener mClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Actor actor = event.getListenerActor();
            // Only tblDim carries this listener, so this check matches taps on the dim layer,
            // which close the panel with animation.
            if(actor == tblDim)
                closePanel(true);
        }
    };
}
