/*
 * Shows a fixed list of four maps as selectable rows. getItemAtIndex turns a row position back
 * into its MapType, using the same order as getView and getCount.
 */
package com.belrevan.ball.ui.adapter;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * 맵 리스트 어댑터
 */
public class MapListAdapter implements ListView.ListAdapter {

    /**
     * The order here is the display order, and getView, getCount and getItemAtIndex all index into
     * this list, so positions stay consistent.
     */
    List<MapType> maps = Arrays.asList(MapType.CLASSIC, MapType.BIG, MapType.HUGE, MapType.SNIPER);

    @Override
    public ListView.BaseListRow getView(int pos) {

        MapType map = maps.get(pos);

        Row row = new Row();
        row.setMapName(map.getName());

        return row;
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    public MapType getItemAtIndex(int index) {
        return maps.get(index);
    }

    private class Row extends ListView.BaseListRow {

        private Label lblMap;

        public Row() {

            lblMap = new Label(true);

            // An inner padded table holds the name, and a 2px divider image follows in its own
            // row.
            Table tblRow = new Table();
            tblRow.padLeft(UI.px(30)).padRight(UI.px(30)).padTop(UI.px(50)).padBottom(UI.px(50));
            tblRow.add(lblMap).expandX().fillX();
            add(tblRow).growX();
            row();
            add(new Image(UI.ROOM_LIST_ROW_DIVIDER)).growX().height(UI.px(2));

            // There is one background per touch state, so the row changes look when pressed or
            // selected.
            setNormalBackground(UI.ROOM_LIST_ROW_NORMAL_BACKGROUND);
            setPressedBackground(UI.ROOM_LIST_ROW_PRESSED_BACKGROUND);
            setSelectedBackground(UI.ROOM_LIST_ROW_SELECTED_BACKGROUND);
        }

        public void setMapName(String name) {
            lblMap.setText(name);
        }
    }
}
