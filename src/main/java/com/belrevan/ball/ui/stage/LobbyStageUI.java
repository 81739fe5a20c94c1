/*
 * Builds the lobby screen's widget tree and leaves the behaviour to a subclass, which receives
 * every button click and the map-selection callback through the two listener interfaces this stage
 * passes itself to. The layout is a full-screen table on a nine-column grid: a header row, a
 * divider, three team columns (red, spectators, blue), and a bottom row of score-limit,
 * time-limit, map and start controls. Each team column is a drop-target table with an empty
 * overlay label, and ddTeams is set up so PlayerSourceActor rows can be dragged between them.
 * PlayerSourceActor is one player's row, with an optional kick button.
 */
package com.belrevan.ball.ui.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.BaseStage;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.model.Player;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.SelectMapDialog;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;

public abstract class LobbyStageUI extends BaseStage implements TextButton.OnClickListener, SelectMapDialog.OnMapSelectedListener {

    public final int MAX_SCORE_LIMIT = 10;
    public final int MAX_TIME_LIMIT = 90;
    private final int DEFAULT_TIME_LIMIT = 5;

    private final float MARGIN = UI.px(40);

    public Table tblContainer;

    public Label lblTitle;

    public Table tblRedTeam;
    public Table tblBlueTeam;
    public Table tblSpectators;
    public Label lblRedTeamTableEmpty;
    public Label lblBlueTeamTableEmpty;
    public Label lblSpectatorsTableEmpty;

    public DragAndDrop ddTeams;

    public Label lblScoreLimit;
    public Label lblTimeLimit;

    public TextButton btnDecreaseScoreLimit;
    public TextButton btnIncreaseScoreLimit;

    public TextButton btnDecreaseTimeLimit;
    public TextButton btnIncreaseTimeLimit;

    public TextButton btnSelectMap;

    public TextButton btnLeave;
    public TextButton btnStartStop;
    public TextButton btnResumePause;
    public TextButton btnShowGameStage;
    public SelectMapDialog dSelectMap;

    /**
     * initViews must run first because bindEvents dereferences the button fields, which are still
     * null before it.
     */
    public LobbyStageUI() {
        initViews();
        bindEvents();
    }

    private void initViews() {
        tblContainer = new Table();

        btnLeave = new TextButton(Strings.LEAVE);
        btnShowGameStage = new TextButton(">");
        btnStartStop = new TextButton(Strings.START);
        btnResumePause = new TextButton("II");

        btnResumePause.setPrefWidth(UI.px(100));
        btnShowGameStage.setPrefWidth(UI.px(100));

        // Both buttons start hidden, so the header shows only Leave and the title until something
        // makes them visible.
        btnShowGameStage.setVisible(false);
        btnResumePause.setVisible(false);

        // Created before btnSelectMap because that button's initial text is read from this
        // dialog's selected row.
        dSelectMap = new SelectMapDialog(this);

        lblTitle = new Label("", Font.REGULAR_LARGE);
        lblTitle.setAlignment(Align.center);
        lblTitle.setWrap(true);

        final Label lblRedTeam = new Label(Strings.RED_TEAM_TITLE);
        final Label lblBlueTeam = new Label(Strings.BLUE_TEAM_TITLE);
        final Label lblSpectators = new Label(Strings.SPECTATORS_TITLE);

        lblRedTeam.setBackground(UI.LOBBY_TEAM_LABEL);
        lblBlueTeam.setBackground(UI.LOBBY_TEAM_LABEL);
        lblSpectators.setBackground(UI.LOBBY_TEAM_LABEL);

        lblRedTeam.setTextColor(Colors.RED);
        lblBlueTeam.setTextColor(Colors.BLUE);

        lblRedTeam.setAlignment(Align.center);
        lblBlueTeam.setAlignment(Align.center);
        lblSpectators.setAlignment(Align.center);

        tblRedTeam = createTargetTable();
        tblBlueTeam = createTargetTable();
        tblSpectators = createTargetTable();

        // Per-team overlay labels that start with empty text and are not given table cells.
        lblRedTeamTableEmpty = new Label("");
        lblBlueTeamTableEmpty = new Label("");
        lblSpectatorsTableEmpty = new Label("");

        // Because they are added with addActor instead of add, setFillParent stretches each label
        // over the whole team table, independent of any player rows in it.
        lblRedTeamTableEmpty.setFillParent(true);
        lblBlueTeamTableEmpty.setFillParent(true);
        lblSpectatorsTableEmpty.setFillParent(true);

        tblRedTeam.addActor(lblRedTeamTableEmpty);
        tblBlueTeam.addActor(lblBlueTeamTableEmpty);
        tblSpectators.addActor(lblSpectatorsTableEmpty);

        ddTeams = new DragAndDrop();
        // Zero drag time starts a drag as soon as the pointer leaves the tap square, with no hold
        // delay.
        ddTeams.setDragTime(0);
        // The pointer has to move beyond this 10-pixel tap square before a press turns into a
        // drag, so short taps still reach the kick button.
        ddTeams.setTapSquareSize(10);

        // DragAndDrop puts the drag actor's bottom-left at the pointer plus these offsets, minus
        // the actor height. A -WIDTH/2 x offset and a HEIGHT/2 y offset therefore centre a
        // PlayerSourceActor-sized actor on the pointer. For example, the left edge lands WIDTH/2
        // left of the pointer and the bottom lands HEIGHT/2 below it.
        ddTeams.setDragActorPosition(-PlayerSourceActor.WIDTH / 2, PlayerSourceActor.HEIGHT / 2);

        lblScoreLimit = new Label(DEFAULT_TIME_LIMIT + "");
        lblTimeLimit = new Label(Strings.getMinutes(DEFAULT_TIME_LIMIT));

        btnDecreaseScoreLimit = new TextButton("<");
        btnIncreaseScoreLimit = new TextButton(">");

        btnDecreaseTimeLimit = new TextButton("<");
        btnIncreaseTimeLimit = new TextButton(">");

        // The button shows the dialog's currently selected map name from the start.
        btnSelectMap = new TextButton(dSelectMap.getSelectedRow().getName());

        Table tblScoreLimit = new Table();
        tblScoreLimit.add(new Label(Strings.SCORE_LIMIT));
        tblScoreLimit.add(btnDecreaseScoreLimit).width(UI.px(80)).padLeft(UI.px(20));
        tblScoreLimit.add(lblScoreLimit).padLeft(UI.px(20));
        tblScoreLimit.add(btnIncreaseScoreLimit).width(UI.px(80)).padLeft(UI.px(20));

        Table tblTimeLimit = new Table();
        tblTimeLimit.add(new Label(Strings.TIME_LIMIT));
        tblTimeLimit.add(btnDecreaseTimeLimit).width(UI.px(80)).padLeft(UI.px(20));
        tblTimeLimit.add(lblTimeLimit).padLeft(UI.px(20));
        tblTimeLimit.add(btnIncreaseTimeLimit).width(UI.px(80)).padLeft(UI.px(20));

        final Table hgTopButtons = new Table();
        hgTopButtons.align(Align.right);
        hgTopButtons.add(btnResumePause);
        hgTopButtons.add(btnShowGameStage).padLeft(UI.px(20));

        final Table tblGameStateButtons = new Table();
        tblGameStateButtons.add(btnStartStop);

        // The ClickListener accepts touch-down, which marks the event handled, so the stage
        // reports touches on the container's empty background as consumed.
        tblContainer.addListener(new ClickListener());
        tblContainer.setTouchable(Touchable.enabled);

        tblContainer.setFillParent(true);

        tblContainer.setBackground(UI.OTHER_SCREENS_BACKGROUND);

        tblContainer.pad(MARGIN, MARGIN, MARGIN, MARGIN);

        // Row defaults apply to this header row only. Three cells of colspan 3 make the
        // nine-column grid that the divider's colspan 9 then spans.
        tblContainer.top().row().expandX().fillX();
        tblContainer.add(btnLeave).uniformX().colspan(3).width(UI.px(250)).left();
        tblContainer.add(lblTitle).uniformX().colspan(3).padLeft(UI.px(30));
        tblContainer.add(hgTopButtons).uniformX().colspan(3).padLeft(UI.px(30));

        tblContainer.row();
        tblContainer.add(new Image(UI.TITLE_DIVIDER))
                .expandX()
                .fillX().height(UI.px(5))
                .colspan(9).padTop(UI.px(10));

        tblContainer.row().padTop(UI.px(20));
        tblContainer.add(lblRedTeam).uniformX().fillX().colspan(3);
        tblContainer.add(lblSpectators).uniformX().fillX().colspan(3).padLeft(UI.px(30));
        tblContainer.add(lblBlueTeam).uniformX().fillX().colspan(3).padLeft(UI.px(30));

        tblContainer.row().padTop(UI.px(20));
        // Only the team tables expand in both directions, so they take all the height the header,
        // divider and bottom rows leave free.
        tblContainer.add(tblRedTeam).expand().fill().colspan(3);
        tblContainer.add(tblSpectators).expand().fill().colspan(3).padLeft(UI.px(30));
        tblContainer.add(tblBlueTeam).expand().fill().colspan(3).padLeft(UI.px(30));

        // bottom() keeps the settings row pinned under the expanding team tables.
        tblContainer.row().bottom().padTop(UI.px(20));
        tblContainer.add(tblScoreLimit).colspan(3).uniformX();
        tblContainer.add(tblTimeLimit).padLeft(UI.px(30)).colspan(3).uniformX();
        tblContainer.add(btnSelectMap).colspan(2).uniformX();
        tblContainer.add(tblGameStateButtons).padLeft(UI.px(20)).colspan(2).uniformX().right().padRight(UI.px(20));

        addActor(tblContainer);

    }

    /**
     * All nine buttons report to this stage's clicked method, so the subclass must tell them apart
     * by the actor it receives.
     */
    private void bindEvents() {
        btnLeave.setOnClickListener(this);
        btnStartStop.setOnClickListener(this);
        btnResumePause.setOnClickListener(this);
        btnDecreaseScoreLimit.setOnClickListener(this);
        btnIncreaseScoreLimit.setOnClickListener(this);
        btnDecreaseTimeLimit.setOnClickListener(this);
        btnIncreaseTimeLimit.setOnClickListener(this);
        btnSelectMap.setOnClickListener(this);
        btnShowGameStage.setOnClickListener(this);
    }


    /**
     * Each target table stacks rows from the top. The row defaults set here make cells in the
     * first row stretch across the table's width.
     */
    private Table createTargetTable() {
        final Table t = new Table();
        t.setBackground(UI.LOBBY_TARGET_TABLE_BACKGROUND);
        t.top();
        t.row().expandX().fillX();
        return t;
    }

    /**
     * One draggable lobby row for a player: the nickname fills the row and a kick button sits at
     * the right edge. The constructor hides or disables the button according to the host flag, the
     * listener and whether the row belongs to the current player.
     */
    public static class PlayerSourceActor extends Table implements TextButton.OnClickListener {

        public static final int WIDTH = UI.px(600);
        public static final int HEIGHT = UI.px(100);
        public static final int KICK_BUTTON_WIDTH = UI.px(100);

        public interface OnKickButtonClickListener {
            void onKickButtonClick(Player player);
        }

        private Player mPlayer;

        private OnKickButtonClickListener mOnKickButtonClickListener;

        private Label lblNick;
        private TextButton tbKick;

        public PlayerSourceActor(Player player, boolean isHost, OnKickButtonClickListener onKickButtonClickListener) {
            mPlayer = player;
            mOnKickButtonClickListener = onKickButtonClickListener;

            // The same player is set as user object on the row, the label and the kick button, so
            // whichever of them a drag or hit lands on, getUserObject returns that player.
            setUserObject(player);

            setWidth(WIDTH);
            setHeight(HEIGHT);

            lblNick = new Label(player.getNickname());
            lblNick.setAlignment(Align.center);
            // With fillParent the nickname covers the whole row as an overlay, while the kick
            // button still takes a real table cell on the right.
            lblNick.setFillParent(true);
            lblNick.setFontSize(Font.FontSize.LARGE);
            lblNick.setUserObject(player);

            tbKick = new TextButton("x");
            // Only a pressed-state background is given, so the button looks flat until it is
            // touched.
            tbKick.setBackground(null, UI.LOBBY_KICK_BUTTON_DOWN_BACKGROUND);
            tbKick.setUserObject(player);
            tbKick.setOnClickListener(this);

            // The kick button is hidden in three cases: no listener, a false isHost argument, or a
            // row for the current player. Each check only hides it, so any one of them wins.
            if (mOnKickButtonClickListener == null) {
                tbKick.setVisible(false);
            }

            addActor(lblNick);
            row().expandX();
            add(tbKick).width(KICK_BUTTON_WIDTH).growY().right();

            // When isHost is false the whole row ignores touches, so it can be neither dragged nor
            // clicked.
            if (!isHost) {
                setTouchable(Touchable.disabled);
                tbKick.setVisible(false);
            }

            if (player.isCurrentPlayer()) {
                tbKick.setVisible(false);
            }

            // The background marks whether the row's own player is the host; this is separate from
            // the isHost argument.
            if (player.isHost()) {
                setBackground(UI.LOBBY_DRAG_DROP_ITEM_ADMIN_BACKGROUND);
            } else {
                setBackground(UI.LOBBY_DRAG_DROP_ITEM_NORMAL_PLAYER_BACKGROUND);
            }
        }

        /**
         * Only clicks on the kick button are forwarded, and only when a listener exists; clicks on
         * other child actors are ignored.
         */
        @Override
        public void clicked(Actor actor) {
            if (actor == tbKick && mOnKickButtonClickListener != null) {
                mOnKickButtonClickListener.onKickButtonClick(mPlayer);
            }
        }
    }
}
