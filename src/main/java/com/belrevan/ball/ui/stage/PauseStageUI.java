/*
 * Lays out the pause overlay: resume and show-lobby buttons in the top-right corner, and a centred
 * column with the paused caption above a loading bar. The bar starts hidden. Both buttons route
 * clicks to this stage's clicked method, which the subclass must implement to tell them apart by
 * actor.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.BaseWindow;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ProgressBar;
import com.belrevan.ball.ui.view.TextButton;

public abstract class PauseStageUI extends BaseStage implements TextButton.OnClickListener {

    protected TextButton btnShowLobby;
    protected TextButton btnResume;

    protected Label lblGamePaused;

    protected ProgressBar pbLoading;

    public PauseStageUI() {
        initWidgets();
    }

    private void initWidgets() {
        btnShowLobby = new TextButton(">");
        btnResume = new TextButton("O");

        pbLoading = new ProgressBar();

        lblGamePaused = new Label(Strings.PAUSE_STAGE_LABEL, Font.REGULAR_LARGE);
        lblGamePaused.setAlignment(Align.center);

        // Both buttons get the same preferred width so the pair lines up with the equal-width
        // buttons on the other screens.
        btnShowLobby.setPrefWidth(UI.px(100));
        btnResume.setPrefWidth(UI.px(100));


        btnShowLobby.setOnClickListener(this);
        btnResume.setOnClickListener(this);

        pbLoading.setPrefHeight(UI.px(10));
        // The bar is laid out in the vertical group but stays invisible until a subclass shows it.
        pbLoading.setVisible(false);

        HorizontalGroup hgButtons = new HorizontalGroup();
        hgButtons.space(UI.px(20));
        hgButtons.addActor(btnResume);
        hgButtons.addActor(btnShowLobby);

        VerticalGroup vgCenter = new VerticalGroup();
        vgCenter.align(Align.center);
        vgCenter.space(UI.px(20));
        vgCenter.addActor(lblGamePaused);
        vgCenter.addActor(pbLoading);

        Window tblContainer = new BaseWindow();
        // The listener accepts touch-down and marks the event handled, so presses anywhere on the
        // full-screen window are consumed by this stage.
        tblContainer.addListener(new ClickListener());
        tblContainer.setFillParent(true);
        tblContainer.setBackground(UI.PAUSE_STAGE_BACKGROUND);
        tblContainer.pad(UI.px(20));
        tblContainer.top();
        // The first row only expands horizontally to hold the buttons at the right. The second row
        // expands in both directions and takes the remaining space, which keeps the paused caption
        // and bar centred on screen.
        tblContainer.row().expandX();
        tblContainer.add(hgButtons).right();
        tblContainer.row().expand();
        tblContainer.add(vgCenter);

        addActor(tblContainer);
    }
}
