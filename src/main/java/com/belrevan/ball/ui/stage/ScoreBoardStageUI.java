/*
 * Builds the in-game heads-up bar across the top of the screen. The left block stacks the
 * red-icon/score/blue-icon line, a match timer and a ping label. A chat message window stretches
 * across the middle, and pause and show-lobby buttons sit on the right. Clicks from both buttons
 * go to this stage's clicked method for a subclass to handle. dispose also stops the timer and
 * ping labels.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.PingLabel;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TimerLabel;
import com.belrevan.ball.ui.window.ChatMessageWindow;

public abstract class ScoreBoardStageUI extends BaseStage implements TextButton.OnClickListener {

    protected Table tblContainer;

    protected TextButton btnShowLobby;
    protected TextButton btnPause;
    protected Label lblScore;
    protected TimerLabel lblTimer;
    protected PingLabel lblPing;
    protected Image imgBlue;
    protected Image imgRed;
    protected ChatMessageWindow mChatMessageWindow;

    public ScoreBoardStageUI() {
        initWidgets();
        bindEvents();
    }

    private void initWidgets() {
        tblContainer = new Table();
        btnShowLobby = new TextButton(">");
        btnPause = new TextButton("II");
        // The score text sits between the red and blue icons, so the first number reads as red's
        // score and the second as blue's.
        lblScore = new Label("0 - 0", Font.REGULAR_LARGE);
        lblTimer = new TimerLabel("00:00", Font.REGULAR_LARGE);
        lblPing = new PingLabel();

        mChatMessageWindow = new ChatMessageWindow();

        imgRed = new Image(UI.RED_TEAM_ICON);
        imgBlue = new Image(UI.BLUE_TEAM_ICON);


        btnPause.setPrefWidth(UI.px(100));
        btnShowLobby.setPrefWidth(UI.px(100));

        lblTimer.setAlignment(Align.center);

        HorizontalGroup hgScore = new HorizontalGroup();

        hgScore.space(UI.px(20));
        hgScore.addActor(imgRed);
        hgScore.addActor(lblScore);
        hgScore.addActor(imgBlue);

        VerticalGroup vgScoreAndTime = new VerticalGroup();
        vgScoreAndTime.space(UI.px(20));
        vgScoreAndTime.addActor(hgScore);
        vgScoreAndTime.addActor(lblTimer);
        vgScoreAndTime.addActor(lblPing);

        HorizontalGroup hgButtons = new HorizontalGroup();

        hgButtons.space(UI.px(20));
        hgButtons.addActor(btnPause);
        hgButtons.addActor(btnShowLobby);


        tblContainer.setFillParent(true);
        tblContainer.top();

        // One row with colspans 1, 6 and 1; only the chat window expands and fills, so it takes
        // all width between the fixed-size side blocks.
        tblContainer.row().expandX();
        tblContainer.pad(UI.px(20));
        // Both side blocks are aligned to the top so they stay level with the chat window whatever
        // its height.
        tblContainer.add(vgScoreAndTime).left().top().colspan(1);
        tblContainer.add(mChatMessageWindow).expandX().fillX().colspan(6).top();
        tblContainer.add(hgButtons).right().top().colspan(1);

        addActor(tblContainer);
    }

    private void bindEvents() {
        btnShowLobby.setOnClickListener(this);
        btnPause.setOnClickListener(this);
    }

    /**
     * The timer and ping labels are stopped after the parent's disposal so they do not keep
     * running once the stage is gone.
     */
    @Override
    public void dispose() {
        super.dispose();
        // Stopping these labels is the only cleanup this class adds beyond what BaseStage's
        // dispose does.
        lblPing.stop();
        lblTimer.stop();
    }
}
