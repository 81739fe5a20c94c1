/*
 * Lazily created singleton that reads a newline-separated word list from an internal file once. It
 * then masks or detects those words in text by case-sensitive substring matching.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class BadwordUtil {

    private String mWordList[];
    private String filePath="data/badwords.txt";

    private static BadwordUtil instance = null;

    public static BadwordUtil getInstance(){
        if(instance == null){
            instance = new BadwordUtil();
        }
        return instance;
    }

    private BadwordUtil(){
        try {
            // If reading fails, the exception is printed and mWordList stays null, so the filter
            // methods throw NullPointerException.
            mWordList = openFile();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private String[] openFile() throws Exception {
        FileHandle handle = Gdx.files.internal(filePath);
        return handle.readString().split("\n");
    }

    public String filterMessage(String message) {
        String rtnVal = message;

        // The check runs against the original message while replacements build up in rtnVal. For
        // example, with the word "abc", the message "xabcx" becomes "x***x".
        for (String str : mWordList) {
            if(message.contains(str)){
                String replace = convertToStar(str);
                rtnVal = rtnVal.replace(str, replace);
            }
        }

        return rtnVal;
    }

    public boolean isIncludeBadword(String nickname) {
        boolean rtnVal = false;
        // Returns true at the first listed word found anywhere inside the nickname, including
        // inside longer words.
        for (String str : mWordList) {
            if(nickname.contains(str)){
                rtnVal = true;
                break;
            }
        }

        return rtnVal;
    }

    private String convertToStar(String str) {
        String rtnVal = "";
        // Produces one star per character, so the masked text keeps its length.
        for (int i=0; i<str.length(); i++) {
            rtnVal += "*";
        }
        return rtnVal;
    }
}
