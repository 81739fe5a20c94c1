/*
 * Turns a list of chat messages into list-view rows. The list view calls getCount for the size and
 * getView for each position, and each call builds a fresh Row whose text and style depend on the
 * message type.
 */
package com.belrevan.ball.ui.adapter;

import com.belrevan.ball.enums.MessageType;
import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ListView;

import java.util.List;

/**
 * 채팅 메시지 어댑터
 */
public class ChatMessageAdapter implements ListView.ListAdapter {

    private List<ChatMessage> mItems;

    public ChatMessageAdapter(List<ChatMessage> items) {
        // The list is kept by reference, so items added to it later are seen by the next getCount
        // and getView calls.
        mItems = items;
    }

    @Override
    public ListView.BaseListRow getView(int pos) {
        ChatMessage item = mItems.get(pos);

        return new Row(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }


    private class Row extends ListView.BaseListRow {

        public Row(ChatMessage cm) {
            pad(UI.px(5));
            row().expandX().fillX();
            Label lbl = new Label();
            // 메시지 색깔을 다르게 준다(시스템/명령 메시지의 경우에만)
            MessageType messageType = cm.getMessageType();
            // A NORMAL message from "p1" saying "hi" reads "p1: hi". SYSTEM and COMMAND messages
            // drop the nickname and show "* hi" in bold sage. Any other type leaves the label text
            // unset.
            if (messageType == MessageType.NORMAL) {
                lbl.setText(cm.getNickname() + ": " + cm.getMessage());
            } else if (messageType == MessageType.SYSTEM || messageType == MessageType.COMMAND) {
                lbl.setFontStyle(Font.FontStyle.BOLD);
                lbl.setTextColor(Colors.SAGE);
                lbl.setText("* " + cm.getMessage());
            }
            lbl.setWrap(true);
            add(lbl);
            // Starting an empty row with top padding adds spacing below the message.
            row().padTop(UI.px(10));
        }
    }
}
