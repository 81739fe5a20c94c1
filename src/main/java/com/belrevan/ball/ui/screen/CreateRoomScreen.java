/*
 * Builds the form a player fills in to host a room: a name field, an optional password, a
 * player-count stepper and Cancel/Create buttons, laid out in a four-column table. Each time the
 * screen is shown the form resets. Enter moves between the two text fields, and the screen handles
 * all four button clicks itself. Create checks the name length and may stop on a GPS alert. It
 * then shows loading, starts the host server, stores a local Room globally and, once a country
 * code for the current coordinates is found, sends a CreateRoomRequest describing the room.
 */
package com.belrevan.ball.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.model.Room;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.CreateRoomRequest;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.utility.DistanceUtils;
import com.belrevan.ball.ui.utility.LocationUtil;
import com.belrevan.ball.ui.utility.Network;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

/**
 * Acts as its own click listener, so clicked() tells the buttons apart by reference.
 */
public class CreateRoomScreen extends BaseScreen implements TextButton.OnClickListener {

    /**************************************************************************/
    /*                                VIEW */
    /**************************************************************************/

    private Label lblRoomSize;
    private TextButton btnIncrease, btnDecrease, btnCreate, btnCancel;
    private TextField tfRoomName, tfPassword;

    /**************************************************************************/
    /*                                FIELDS */
    /**************************************************************************/

    private final float MARGIN = UI.px(40);

    /**
     * The size moves in steps of 2 between these bounds, so starting from 4 the only reachable
     * values are 2, 4, 6 and 8.
     */
    private final int DEFAULT_ROOM_SIZE = 4,
            MIN_ROOM_SIZE = 2,
            MAX_ROOM_SIZE = 8;

    /**
     * Current player count shown in lblRoomSize. It is read again when both the local and the
     * remote room are built, so the label and this field must always change together.
     */
    private int mRoomSize = DEFAULT_ROOM_SIZE;

    /****
     * INPUT LISTENERS
     ****/
    private InputListener mInputListener = new InputListener() {

        // Enter on the room name hands keyboard focus to the password field, and Enter on the
        // password hides the on-screen keyboard. Both cases, like every other key, still fall
        // through to the default handling.
        public boolean keyDown(InputEvent event, int keycode) {
            switch (keycode) {
            case Keys.ENTER:
                // When user click enter key, go to next input field
                Actor actor = event.getListenerActor();
                if (actor == tfRoomName) {
                    getStage().setKeyboardFocus(tfPassword);
                } else if (actor == tfPassword) {
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
                return super.keyDown(event, keycode);
            default:
                break;
            }
            return super.keyDown(event, keycode);
        }
    };

    /**************************************************************************/
    /*                               CONSTRUCTOR */
    /**************************************************************************/

    public CreateRoomScreen() {
        setBackground(UI.OTHER_SCREENS_BACKGROUND);
        pad(MARGIN, MARGIN, MARGIN, MARGIN);
        initViews();
        bindEvents();
    }

    private void initViews() {
        tfRoomName = new TextField();
        tfPassword = new TextField();
        tfRoomName.setFocusTraversal(false);
        // Room names are capped at 30 characters here; validateCreateRoom separately requires at
        // least 2.
        tfRoomName.setMaxLength(30);
        tfPassword.setFocusTraversal(false);
        lblRoomSize = new Label("" + mRoomSize);
        btnIncrease = new TextButton("+");
        btnDecrease = new TextButton("-");
        btnCreate = new TextButton(Strings.CREATE);
        btnCancel = new TextButton(Strings.CANCEL);

        // The table uses four columns: the header and divider span all four, while each form row
        // puts a label in the first column and its control across the other three.
        row().growX();
        add(new Label(Strings.CREATE_ROOM, Font.REGULAR_LARGE)).uniformX().colspan(4);

        row();
        add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().height(UI.px(5))
                .colspan(4);

        row().padTop(UI.px(40));
        add(new Label(Strings.ROOM_NAME)).left();
        add(tfRoomName).colspan(3).expandX().fillX();

        row().padTop(UI.px(40));
        add(new Label(Strings.PASSWORD)).left();
        add(tfPassword).colspan(3).expandX().fillX();

        row().padTop(UI.px(40));
        // Only this label expands, so the stepper stays compact and left-aligned in the remaining
        // three columns.
        add(new Label(Strings.MAX_PLAYERS)).left().expandX().fillX();
        Table tblMaxPlayerButtons = new Table();
        tblMaxPlayerButtons.add(btnDecrease).width(UI.px(200));
        tblMaxPlayerButtons.add(lblRoomSize).padLeft(UI.px(50))
                .padRight(UI.px(50));
        tblMaxPlayerButtons.add(btnIncrease).width(UI.px(200));
        add(tblMaxPlayerButtons).colspan(3).left();

        // This row takes all leftover vertical space and aligns its content to the bottom, which
        // pins the footer buttons to the lower edge.
        row().expand().fillX().bottom();
        Table tblFooterButtons = new Table();
        tblFooterButtons.row().growX();
        // uniformX gives Cancel and Create equal widths; the paddings leave a 40-unit gap between
        // them.
        tblFooterButtons.add(btnCancel).uniformX().padRight(UI.px(20))
                .height(UI.px(150));
        tblFooterButtons.add(btnCreate).uniformX().padLeft(UI.px(20))
                .height(UI.px(150));
        add(tblFooterButtons).colspan(4);
    }

    private void bindEvents() {
        // Both fields share one listener, which distinguishes them through the event's listener
        // actor.
        tfRoomName.addListener(mInputListener);
        tfPassword.addListener(mInputListener);
        btnIncrease.setOnClickListener(this);
        btnDecrease.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**************************************************************************/
    /*                               SCREEN EVENTS */
    /**************************************************************************/

    @Override
    public void show() {
        super.show();
        // Runs on every show, so a reopened screen starts from the defaults rather than from the
        // last entries.
        resetFields();
    }

    /**************************************************************************/
    /*                                LISTENERS */
    /**************************************************************************/

    @Override
    public void clicked(Actor actor) {
        // Clicks from any actor other than these four buttons are ignored.
        if (actor == btnIncrease) {
            increaseRoomSize();
        } else if (actor == btnDecrease) {
            decreaseRoomSize();
        } else if (actor == btnCancel) {
            finish();
        } else if (actor == btnCreate) {
            validateCreateRoom();
        }
    }

    /**************************************************************************/
    /*                              PRIVATE METHODS */
    /**************************************************************************/

    public void resetFields() {
        // The default name is built from the local player's nickname through
        // Strings.getPlayersRoom.
        tfRoomName.setText(Strings.getPlayersRoom(MamoBallGame.player.getNickname()));
        tfPassword.setText("");
        mRoomSize = DEFAULT_ROOM_SIZE;
        lblRoomSize.setText("" + mRoomSize);
    }

    private void increaseRoomSize() {
        // Example: at 6 the size becomes 8; at 8 the check fails and nothing changes.
        // decreaseRoomSize mirrors this down to 2.
        if (mRoomSize < MAX_ROOM_SIZE) {
            mRoomSize += 2;
            lblRoomSize.setText("" + mRoomSize);
        }
    }

    private void decreaseRoomSize() {
        if (mRoomSize > MIN_ROOM_SIZE) {
            mRoomSize -= 2;
            lblRoomSize.setText("" + mRoomSize);
        }
    }

    private void validateCreateRoom() {
        // Names shorter than 2 characters are rejected with a toast, and nothing else happens.
        if (tfRoomName.getText().length() < 2) {
            Toast.show(Strings.ROOM_NAME_ALERT);
        } else {
            // Without a location fix, creation proceeds directly if the location provider is on.
            // If the provider is off, the user is asked to open GPS, and creation runs only from
            // the alert's neutral callback. With a fix, creation proceeds at once.
            if (!LocationUtil.isLocationFound()) {
                if (LocationUtil.isProviderEnable()) {
                    createRoom();
                } else {
                    AlertDialog alert = new AlertDialog();
                    alert.setMessage(Strings.PLEASE_OPEN_GPS);
                    alert.setButton(Strings.OK);
                    alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {

                        @Override
                        public void onPositiveButtonClick() {
                        }

                        @Override
                        public void onNeutralButtonClick() {
                            createRoom();
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }
                    });
                    alert.show();
                }
            } else {
                createRoom();
            }
        }
    }

    private void createRoom() {
        // The loading indicator is shown first, and the host server is started before the create
        // request is built and sent.
        game.showLoading();
        game.startHostServer();
        sendCreateRoomRequest();
    }

    private void sendCreateRoomRequest() {
        // The local room is built and published to MamoBallGame.room synchronously. The creator is
        // its only player, marked as host and placed on the SPEC team.
        Room room = new Room();
        final int hostId = MamoBallGame.remotePlayer.getId();
        room.setHostId(hostId);
        room.setSize(mRoomSize);
        room.setName(tfRoomName.getText());
        room.setPassword(tfPassword.getText());
        room.addPlayer(MamoBallGame.player);
        MamoBallGame.room = room;
        MamoBallGame.player.setTeam(Team.SPEC);
        MamoBallGame.player.setHost(true);

        final double latitude = LocationUtil.getLatitude();
        final double longitude = LocationUtil.getLongitude();
        // The remote description is sent only once findCountryCode reports back. hostId and the
        // coordinates are captured beforehand, but the size, name and password are read from the
        // fields when the callback runs.
        DistanceUtils.findCountryCode(latitude, longitude,
                new DistanceUtils.OnCountryCodeFindListener() {

                    @Override
                    public void onCountryCodeFind(String countryCode) {
                        CreateRoomRequest request = new CreateRoomRequest();
                        RemoteRoom r = new RemoteRoom();
                        r.setHostId(hostId);
                        r.setSize(mRoomSize);
                        r.setName(tfRoomName.getText());
                        r.setPassword(tfPassword.getText());
                        // A player count of 1 matches the single player added to the local room
                        // above.
                        r.setPlayerCount(1);
                        r.setLatitude(latitude);
                        r.setLongitude(longitude);
                        r.setCountryCode(countryCode);
                        // The connection type is sent as the ordinal of the network-type enum, so
                        // the order of its constants is what the receiver sees.
                        r.setConnectionType(Network.getNetworkType().ordinal());
                        request.setRoom(r);
                        sendData(request);
                    }
                });
    }
}
