/*
 * Lists the maps in a ListView and commits a choice. A single click only records a candidate in
 * selectedMap, while a double click or Select commits it. oldSelectedMap keeps the last committed
 * map: Cancel restores it, and show() reselects it in the list. Committing updates oldSelectedMap,
 * notifies the listener and then hides the dialog.
 */
package com.belrevan.ball.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrevan.ball.BaseDialog;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.ui.adapter.MapListAdapter;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;
import com.belrevan.ball.ui.view.TextButton;

public class SelectMapDialog extends BaseDialog implements ListView.OnItemClickListener, ListView.OnItemDoubleClickListener,
        TextButton.OnClickListener {

    private ListView lvMapList;
    private MapListAdapter mAdapter;

    private TextButton btnCancel, btnSelect;
    /**
     * Both fields start at CLASSIC. The list row is chosen by the map's ordinal, so this relies on
     * the adapter listing maps in MapType declaration order.
     */
    private MapType selectedMap = MapType.CLASSIC;
    private MapType oldSelectedMap = MapType.CLASSIC;

    private OnMapSelectedListener mMapSelectedListener;

    public interface OnMapSelectedListener {

        public void onMapSelected(final MapType mapType);
    }

    public SelectMapDialog(OnMapSelectedListener listener) {
        mMapSelectedListener = listener;
        initViews();
        bindEvents();
    }

    @Override
    public void show() {
        super.show();
        // Reselecting after super.show() makes a reopened dialog highlight the last committed map
        // rather than an uncommitted click.
        lvMapList.setSelectedIndex(oldSelectedMap.ordinal());
    }

    private void initViews() {
        this.setDimBackground(UI.DIALOG_DIM_BACKGROUND);
        this.setBackground(UI.DIALOG_BACKGROUND);

        mAdapter = new MapListAdapter();
        lvMapList = new ListView();
        lvMapList.setBackground(UI.ROOM_LIST_LISTVIEW_BACKGROUND);
        lvMapList.setScrollBarDrawable(UI.ROOM_LIST_LISTVIEW_SCROLLBAR);
        lvMapList.setOnItemClickListener(this);
        lvMapList.setOnItemDoubleClickListener(this);
        lvMapList.setAdapter(mAdapter);

        btnCancel = new TextButton(Strings.CANCEL);
        btnCancel.setOnClickListener(this);
        btnSelect = new TextButton(Strings.SELECT);
        btnSelect.setOnClickListener(this);

        lvMapList.setSelectedIndex(oldSelectedMap.ordinal());

        row().growX();
        add(new Label(Strings.SELECT_MAP, Font.REGULAR_LARGE)).width(UI.px(700));
        row();
        add(new Image(UI.TITLE_DIVIDER)).growX().height(UI.px(5)).width(UI.px(700));
        row().padTop(UI.px(20));

        Table tbl = new Table();
        tbl.add(createMapTable()).grow();

        add(lvMapList).grow();
        row().padTop(UI.px(20));

        Table bottomTable = new Table();
        // Buttons sit at the bottom, with 120px padding on each one's inner side, which keeps
        // Cancel and Select apart.
        bottomTable.bottom();
        bottomTable.add(btnCancel).fillX().padTop(UI.px(20)).padRight(UI.px(120));
        bottomTable.add(btnSelect).fillX().padTop(UI.px(20)).padLeft(UI.px(120));

        add(bottomTable).grow();
        row().padTop(UI.px(60));
    }

    private void bindEvents() {
    }

    private Table createMapTable() {
        Table t = new Table();
        t.setBackground(UI.LOBBY_TARGET_TABLE_BACKGROUND);
        t.top();
        t.row().expandX().fillX();
        return t;
    }

    @Override
    public void clicked(final Actor actor) {
        if (actor == btnCancel) {
            // Cancel throws away an uncommitted click: with CLASSIC committed, clicking another
            // map and then Cancel sets selectedMap back to CLASSIC and reselects its row.
            selectedMap = oldSelectedMap;
            lvMapList.setSelectedIndex(oldSelectedMap.ordinal());
            hide();
        } else if (actor == btnSelect) {
            selectMap();
        }
    }

    @Override
    public void onItemDoubleClick(final int pos) {
        // A double click sets the candidate and commits it in one step, so the Select button is
        // not needed.
        selectedMap = mAdapter.getItemAtIndex(pos);
        selectMap();
    }

    @Override
    public void onItemClick(final int pos) {
        selectedMap = mAdapter.getItemAtIndex(pos);
    }

    public void selectMap() {
        // oldSelectedMap is updated before the listener runs, so reopening the dialog shows the
        // new choice even if the listener shows it again.
        oldSelectedMap = selectedMap;
        if (mMapSelectedListener != null) {
            mMapSelectedListener.onMapSelected(selectedMap);
        }
        hide();
    }

    /**
     * Until the next commit or Cancel, this can return an uncommitted map from a single click.
     */
    public MapType getSelectedRow() {
        return selectedMap;
    }
}
