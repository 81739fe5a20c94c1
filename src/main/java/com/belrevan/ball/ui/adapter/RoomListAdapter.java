/*
 * Renders remote rooms as list rows. getView copies the name, password state, player counts,
 * distance, country and connection type from each RemoteRoom into a newly built Row. The Row
 * setters turn these raw values into display text or images. The list is held by reference, so
 * getCount and getView reflect its current contents.
 */
package com.belrevan.ball.ui.adapter;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.socket.remote.model.RemoteRoom;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.Network;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;

import java.util.List;

public class RoomListAdapter implements ListView.ListAdapter {

    private List<RemoteRoom> mItems;

    public RoomListAdapter(List<RemoteRoom> items) {
        mItems = items;
    }

    @Override
    public ListView.BaseListRow getView(int pos) {

        RemoteRoom rr = mItems.get(pos);

        Row row = new Row();
        row.setRoomName(rr.getName());
        row.setPassword(rr.getPassword());
        row.setPlayers(rr.getPlayerCount(), rr.getSize());
        row.setDistance(rr.getDistance());
        row.setCountryCode(rr.getCountryCode());
        row.setConnectionType(rr.getConnectionType());

        return row;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    private class Row extends ListView.BaseListRow {

        private Image imgFlag;

        private Label lblRoomName, lblPlayers, lblPass, lblDistance, lblConnectionType;

        public Row() {
            imgFlag = new Image();
            lblRoomName = new Label(true);
            lblPlayers = new Label();
            lblPass = new Label();
            lblDistance = new Label();
            lblConnectionType = new Label();
            lblConnectionType.setFontSize(Font.FontSize.SMALL);

            // The room name column expands to fill the width, while players, password and distance
            // get fixed 200px columns. The last column stacks the connection-type label above an
            // 80px flag.
            Table tblRow = new Table();
            tblRow.padLeft(UI.px(30)).padRight(UI.px(30));
            tblRow.add(lblRoomName).expandX().left().fillX().padTop(UI.px(50)).padBottom(UI.px(50));
            tblRow.add(lblPlayers).width(UI.px(200)).padTop(UI.px(50)).padBottom(UI.px(50));
            tblRow.add(lblPass).width(UI.px(200)).padTop(UI.px(50)).padBottom(UI.px(50));
            tblRow.add(lblDistance).width(UI.px(200)).padTop(UI.px(50)).padBottom(UI.px(50));
            Table tblFlagArea = new Table();
            tblFlagArea.add(lblConnectionType).width(UI.px(25)).height(UI.px(25)).left().top();
            tblFlagArea.row();
            tblFlagArea.add(imgFlag).width(UI.px(80)).height(UI.px(80)).top();
            // Top padding here is 25px instead of 50px, which leaves room for the small
            // connection-type label above the flag.
            tblRow.add(tblFlagArea).width(UI.px(80)).height(UI.px(80)).padTop(UI.px(25)).padBottom(UI.px(50));

            add(tblRow).growX();
            row();
            add(new Image(UI.ROOM_LIST_ROW_DIVIDER)).growX().height(UI.px(2));

            // These are the same three state backgrounds and divider as the map list rows, so both
            // lists look alike.
            setNormalBackground(UI.ROOM_LIST_ROW_NORMAL_BACKGROUND);
            setPressedBackground(UI.ROOM_LIST_ROW_PRESSED_BACKGROUND);
            setSelectedBackground(UI.ROOM_LIST_ROW_SELECTED_BACKGROUND);
        }

        public void setRoomName(String name) {
            lblRoomName.setText(name);
        }

        public void setPassword(String pass) {
            // An empty password string shows the "no" text, and any other value shows the "yes"
            // text. The password itself is never displayed.
            if (pass.isEmpty()) {
                lblPass.setText(Strings.PASSWORD_NO);
            } else {
                lblPass.setText(Strings.PASSWORD_YES);
            }
        }

        public void setPlayers(int playerCount, int roomSize) {
            // For example, 3 players in a room of size 4 shows "3/4".
            lblPlayers.setText(playerCount + "/" + roomSize);
        }

        public void setDistance(int distance) {
            // A distance of 0 is treated as unknown and shown as "?", while 120 shows "120 KM".
            if (distance == 0) {
                lblDistance.setText("?");
            } else {
                lblDistance.setText(distance + " KM");
            }
        }

        public void setCountryCode(String countryCode) {
            // The country code selects a drawable by name under "flag/".
            String path = "flag/" + countryCode;
            imgFlag.setDrawable(UI.getDrawable(path));
        }

        public void setConnectionType(int type) {
            String connectionType = "3G";
            // Compares against the WIFI ordinal, and every other value, including unknown ones, is
            // labelled "3G".
            if (type == Network.NetworkType.WIFI.ordinal()) {
                connectionType = "WiFi";
            }
            lblConnectionType.setText(connectionType);
        }
    }
}
