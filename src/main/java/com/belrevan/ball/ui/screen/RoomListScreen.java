/*
 * Shows the list of remote rooms, keeps it current by polling, and lets the player pick a room and
 * join it. On show, a room-list request is sent and a one-shot timer task is scheduled; each time
 * the task fires it sends the request again and schedules a new task, so polling repeats until
 * hide cancels it. Each GET_ROOM_LIST response replaces the list, gives every room a distance,
 * sorts the list and restores the selection by host id. Joining goes from a click or double click
 * through joinRoom to either a password dialog or a host connection. A successful connection then
 * sends a join request as a spectator.
 */
package com.belrevan.ball.ui.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.Team;
import com.belrevan.ball.socket.BaseResponse;
import com.belrevan.ball.socket.Method;
import com.belrevan.ball.socket.host.request.JoinRoomRequest;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.socket.remote.request.GetRoomListRequest;
import com.belrevan.ball.socket.remote.response.GetRoomListResponse;
import com.belrevan.ball.ui.adapter.RoomListAdapter;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.AlertDialog;
import com.belrevan.ball.ui.dialog.PasswordDialog;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.utility.DistanceUtils;
import com.belrevan.ball.ui.utility.LocationUtil;
import com.belrevan.ball.ui.utility.Network;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;
import com.belrevan.ball.ui.view.TextButton;

import java.util.Collections;
import java.util.List;

public class RoomListScreen extends BaseScreen implements
        ListView.OnItemClickListener,
        ListView.OnItemDoubleClickListener,
        TextButton.OnClickListener {
    /**
     * Padding applied to all four sides of the screen in the constructor.
     */
    private final float MARGIN = UI.px(40);
    /**
     * Delay in seconds passed to Timer.schedule; the task fires once, and looping comes from
     * sendGetRoomListRequest scheduling a new task each time.
     */
    private final int ROOM_LIST_REFRESH_TASK_INTERVAL = 10;

    private Label lblRoomInfo;
    private TextButton btnRefresh;
    private ListView lvRoomList;
    private TextButton btnJoinRoom, btnCreateRoom, btnSettings;

    /**
     * Replaced by every GET_ROOM_LIST response and then sorted in place, so list positions only
     * hold until the next response.
     */
    private List<RemoteRoom> mRoomList;
    private RoomListAdapter mRoomListAdapter;
    private RoomListRefreshTask mRoomListRefreshTask;
    private int mTotalOnlineCount = 0;
    /**
     * Tracked across refreshes by host id, because each response brings new RemoteRoom objects.
     */
    private RemoteRoom mSelectedRoom;

    public RoomListScreen() {
        pad(MARGIN, MARGIN, MARGIN, MARGIN);
        setBackground(UI.OTHER_SCREENS_BACKGROUND);
        // initViews must run before bindEvents, because the buttons that bindEvents wires are
        // created inside createButtonsTable during initViews.
        initViews();
        bindEvents();
    }

    private void initViews() {
        lblRoomInfo = new Label(Strings.getPlayersInRoom(0, 0));
        lblRoomInfo.setAlignment(Align.right);

        lvRoomList = new ListView();
        lvRoomList.setBackground(UI.ROOM_LIST_LISTVIEW_BACKGROUND);
        lvRoomList.setScrollBarDrawable(UI.ROOM_LIST_LISTVIEW_SCROLLBAR);
        lvRoomList.setOnItemClickListener(this);
        lvRoomList.setOnItemDoubleClickListener(this);


        // The layout uses six columns: the title and the player-info label take three each, and
        // each later row spans all six.
        this.row().growX();
        this.add(new Label(Strings.ROOM_LIST, Font.REGULAR_LARGE)).colspan(3);
        this.add(lblRoomInfo).bottom().colspan(3);
        this.row();
        this.add(new Image(UI.TITLE_DIVIDER)).growX().height(UI.px(5)).colspan(6);

        this.row().padTop(UI.px(20));
        this.add(new Label(Strings.JOIN_ROOM_THAT_NEAR_YOU)).left().colspan(6);

        this.row().padTop(UI.px(20));
        Table tbl = new Table();
        tbl.add(createRoomListTable()).grow();
        tbl.add(createButtonsTable()).padLeft(UI.px(20)).top();
        this.add(tbl).grow().colspan(6);
    }

    private void bindEvents() {
        btnRefresh.setOnClickListener(this);
        btnJoinRoom.setOnClickListener(this);
        btnCreateRoom.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
    }

    @Override
    public void create() {
        super.create();
        // The prompt appears only when no location has been found and the location provider is
        // off; its button handlers add no behaviour of their own.
        if (LocationUtil.isLocationFound() == false && LocationUtil.isProviderEnable() == false) {
            AlertDialog alert = new AlertDialog();
            alert.setMessage(Strings.PLEASE_OPEN_GPS);
            alert.setButton(Strings.OK);
            alert.setOnAlertButtonsClickListener(new AlertDialog.OnAlertButtonsClickListener() {
                @Override
                public void onPositiveButtonClick() {

                }

                @Override
                public void onNeutralButtonClick() {

                }

                @Override
                public void onNegativeButtonClick() {

                }
            });
            alert.show();
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a fresh polling cycle with an immediate request.
        sendGetRoomListRequest();
    }

    @Override
    public void hide() {
        super.hide();
        // Cancelling here stops the pending task, so no more list requests are sent once the
        // screen is hidden.
        stopRoomListRefreshTask();
    }

    @Override
    public void onRemoteClientReceive(Method method, BaseResponse data) {
        super.onRemoteClientReceive(method, data);

        // The list must be assigned before refreshRoomList and refreshRoomInfo run, since both
        // read mRoomList and the count.
        if (method == Method.GET_ROOM_LIST) {
            GetRoomListResponse r = (GetRoomListResponse) data;
            mRoomList = r.roomList;
            mTotalOnlineCount = r.totalPlayerCount;
            refreshRoomList();
            refreshRoomInfo();
        }
    }

    @Override
    public void onHostClientConnect(int id) {
        super.onHostClientConnect(id);

        // The id handed out by the host is set before the join request is built, so the request
        // carries it.
        MamoBallGame.player.setId(id);
        sendJoinRoomRequest();
    }

    @Override
    public void onHostClientConnectFail() {
        super.onHostClientConnectFail();
        Toast.show(Strings.HOST_CLIENT_CONNECT_FAIL);
        Analytics.joinRoomFailed(Network.getNetworkType());
    }

    @Override
    public void onItemClick(int pos) {
        // A single click only selects the room and enables the join button; a double click selects
        // it and joins at once.
        mSelectedRoom = mRoomList.get(pos);
        btnJoinRoom.setDisabled(false);
    }

    @Override
    public void onItemDoubleClick(int pos) {
        mSelectedRoom = mRoomList.get(pos);
        joinRoom();
    }

    private Table createRoomListTable() {
        Table tblHeader = new Table();
        tblHeader.add(new Label(Strings.ROOM_NAME)).expandX().left();
        tblHeader.add(new Label(Strings.PLAYER_LIMIT)).width(UI.px(200));
        tblHeader.add(new Label(Strings.SHORT_PASSWORD)).width(UI.px(200));
        tblHeader.add(new Label(Strings.DISTANCE)).width(UI.px(200));
        Label lblCountry = new Label(Strings.COUNTRY);
        lblCountry.setAlignment(Align.center);
        tblHeader.add(lblCountry).width(UI.px(100));

        Table t = new Table();
        t.setBackground(UI.ROOM_LIST_TABLE_BACKGROUND);
        t.add(tblHeader).growX().padLeft(UI.px(30)).padRight(UI.px(30)).padTop(UI.px(10)).padBottom(UI.px(10));
        t.row();
        t.add(lvRoomList).grow();
        return t;
    }

    private Table createButtonsTable() {
        btnRefresh = new TextButton(Strings.REFRESH);
        btnJoinRoom = new TextButton(Strings.JOIN_ROOM);
        btnCreateRoom = new TextButton(Strings.CREATE_ROOM);
        btnSettings = new TextButton(Strings.SETTINGS);

        btnRefresh.setPrefHeight(UI.px(100));
        btnJoinRoom.setPrefHeight(UI.px(100));
        btnCreateRoom.setPrefHeight(UI.px(100));
        btnJoinRoom.setDisabled(true); // Disabled by default.
        btnSettings.setPrefHeight(UI.px(100));

        Table t = new Table();
        t.add(btnRefresh);
        t.row().padTop(UI.px(20));
        t.add(btnJoinRoom);
        t.row().padTop(UI.px(20));
        t.add(btnCreateRoom);
        t.row().padTop(UI.px(20));
        t.add(btnSettings);

        return t;
    }

    private void joinRoom() {
        // Does nothing when no room is selected. Rooms with a password hand off to PasswordDialog;
        // others connect directly, which ends in onHostClientConnect or onHostClientConnectFail.
        if (mSelectedRoom != null) {
            if (mSelectedRoom.hasPassword()) {
                new PasswordDialog(mSelectedRoom).show();
            } else {
                game.connectToHost(mSelectedRoom);
            }
        }
    }

    private void refreshRoomList() {
        // Distances are set first, ahead of the in-place sort by RemoteRoom's natural ordering.
        for (RemoteRoom room : mRoomList) {
            calculateDistance(room);
        }

        Collections.sort(mRoomList);

        int selectedRoomIndex = -1;

        // Example: if the selected room's host id is 7 and that room sorts to index 2, the new
        // object replaces mSelectedRoom and row 2 is highlighted. If no room has host id 7, the
        // selection is cleared and joining is disabled.
        if (mSelectedRoom != null) {
            for (int i = 0; i < mRoomList.size(); i++) {
                RemoteRoom room = mRoomList.get(i);
                if (mSelectedRoom.getHostId() == room.getHostId()) {
                    mSelectedRoom = room;
                    selectedRoomIndex = i;
                    btnJoinRoom.setDisabled(false);
                    break;
                }
            }

            if (selectedRoomIndex == -1) {
                mSelectedRoom = null;
                btnJoinRoom.setDisabled(true);
            }
        }

        // A new adapter is built on every refresh; the selected index is applied only after
        // setAdapter, so it refers to the new rows.
        mRoomListAdapter = new RoomListAdapter(mRoomList);
        lvRoomList.setAdapter(mRoomListAdapter);

        if (selectedRoomIndex != -1) {
            lvRoomList.setSelectedIndex(selectedRoomIndex);
        }
    }

    private void refreshRoomInfo() {
        // Shows the total online player count from the last response next to the number of rooms
        // in the list.
        lblRoomInfo.setText(Strings.getPlayersInRoom(mTotalOnlineCount, mRoomList.size()));
    }

    private void sendJoinRoomRequest() {
        // The player always joins as a spectator; the team is set before the player is attached to
        // the request.
        MamoBallGame.player.setTeam(Team.SPEC);
        JoinRoomRequest request = new JoinRoomRequest();
        request.setPlayer(MamoBallGame.player);
        sendData(request);
    }

    private void stopRoomListRefreshTask() {
        if (mRoomListRefreshTask != null) {
            mRoomListRefreshTask.cancel();
        }
        // Clearing the field makes a second call a no-op, for example hide after a manual stop.
        mRoomListRefreshTask = null;
    }

    private void sendGetRoomListRequest() {
        // Cancelling first keeps at most one pending task. Example: if Refresh is pressed 4
        // seconds into the interval, the old task is dropped, a request goes out at once, and the
        // next poll comes 10 seconds later.
        stopRoomListRefreshTask();
        sendData(new GetRoomListRequest());

        mRoomListRefreshTask = new RoomListRefreshTask();
        Timer.schedule(mRoomListRefreshTask, ROOM_LIST_REFRESH_TASK_INTERVAL);
    }

    /**
     * Runs on the libGDX Timer and only re-enters sendGetRoomListRequest, which sends the request
     * and schedules the next instance.
     */
    private class RoomListRefreshTask extends Timer.Task {
        @Override
        public void run() {
            sendGetRoomListRequest();
        }
    }

    @Override
    public void clicked(Actor actor) {
        // Buttons are told apart by reference, because this screen is the single click listener
        // for all four.
        if (actor == btnCreateRoom) {
            sendEvent(Event.SHOW_CREATE_ROOM_SCREEN);
        } else if (actor == btnRefresh) {
            sendGetRoomListRequest();
        } else if (actor == btnJoinRoom) {
            joinRoom();
        } else if (actor == btnSettings) {
            sendEvent(Event.SHOW_SETTINGS_SCREEN);
        }
    }

    private void calculateDistance(RemoteRoom room) {
        double roomLat = room.getLatitude();
        double roomLon = room.getLongitude();
        double myLat = LocationUtil.getLatitude();
        double myLon = LocationUtil.getLongitude();
        int distance = DistanceUtils.calculateDistance(roomLat, roomLon, myLat, myLon);
        // Distances above 9999 are capped.
        int rtnDistance;
        if (distance > 9999) {
            rtnDistance = 9999;
        } else {
            rtnDistance = distance;
        }
        room.setDistance(rtnDistance);
    }
}
