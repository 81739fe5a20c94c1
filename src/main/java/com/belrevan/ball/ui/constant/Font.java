/*
 * Builds and holds the eight bitmap fonts the UI uses: regular and bold, each in four sizes.
 * load() must run first to fill the static fields, and the lookup methods then map a font back to
 * its size and style or pick one by style and size. dispose() frees them. Pixel sizes are scaled
 * to the screen width, so text keeps its proportion on different displays.
 */
package com.belrevan.ball.ui.constant;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.belrevan.ball.ui.utility.FontGenerator;

/**
 * 폰트 상수 및 생성
 */
public class Font {

    public enum FontSize {
        /**
         * Sizes are in pixels for a 1920-wide screen, and createFont scales them to the real
         * width.
         */
        VERY_LARGE(60), LARGE(48), MEDIUM(36), SMALL(24);

        private int mSize;

        FontSize(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    public enum FontStyle {
        BOLD("Roboto-Bold"), LIGHT("Roboto-Light"), MEDIUM("Roboto-Medium"), REGULAR("Roboto-Regular"),
        THIN("Roboto-Thin");

        private String mStyleName;

        FontStyle(String styleName) {
            mStyleName = styleName;
        }

        public String getStyleName() {
            return mStyleName;
        }
    }

    /**
     * These stay null until load() runs, and the getters compare against them by reference.
     */
    public static BitmapFont REGULAR_VERY_LARGE;
    public static BitmapFont REGULAR_LARGE;
    public static BitmapFont REGULAR_MEDIUM;
    public static BitmapFont REGULAR_SMALL;
    public static BitmapFont BOLD_VERY_LARGE;
    public static BitmapFont BOLD_LARGE;
    public static BitmapFont BOLD_MEDIUM;
    public static BitmapFont BOLD_SMALL;

    // 폰트 생성 시 포함할 문자 목록
    public static final String FONT_CHARACTERS =
            "A\u0104BC\u0106\u00c7DE\u0118FG\u011eHI\u0130JKL\u0141MN\u0143O\u00d3\u00d6PQRS\u015a\u015eTU\u00dcVWXYZ\u0179\u017ba\u0105bc\u0107\u00e7de\u0119fg\u011fh\u0131ijkl\u0142mn\u0144o\u00f3\u00f6pqrs\u015b\u015ftu\u00fcvwxyz\u017a\u017c0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"\u00b4`'<>" +
                    "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ";

    /**
     * Each call generates all eight fonts anew.
     */
    public static void load() {
        REGULAR_VERY_LARGE = createFont(FontStyle.REGULAR, FontSize.VERY_LARGE);
        REGULAR_LARGE = createFont(FontStyle.REGULAR, FontSize.LARGE);
        REGULAR_MEDIUM = createFont(FontStyle.REGULAR, FontSize.MEDIUM);
        REGULAR_SMALL = createFont(FontStyle.REGULAR, FontSize.SMALL);

        BOLD_VERY_LARGE = createFont(FontStyle.BOLD, FontSize.VERY_LARGE);
        BOLD_LARGE = createFont(FontStyle.BOLD, FontSize.LARGE);
        BOLD_MEDIUM = createFont(FontStyle.BOLD, FontSize.MEDIUM);
        BOLD_SMALL = createFont(FontStyle.BOLD, FontSize.SMALL);
    }

    /**
     * Matches by reference identity, so only the instances made by load() are recognized, and any
     * other font gives null.
     */
    public static FontSize getFontSize(BitmapFont font) {
        if (font == REGULAR_VERY_LARGE || font == BOLD_VERY_LARGE) {
            return FontSize.VERY_LARGE;
        } else if (font == REGULAR_LARGE || font == BOLD_LARGE) {
            return FontSize.LARGE;
        } else if (font == REGULAR_MEDIUM || font == BOLD_MEDIUM) {
            return FontSize.MEDIUM;
        } else if (font == REGULAR_SMALL || font == BOLD_SMALL) {
            return FontSize.SMALL;
        } else {
            return null;
        }
    }

    /**
     * Returns null for any font not created by load().
     */
    public static FontStyle getFontStyle(BitmapFont font) {
        if (font == REGULAR_VERY_LARGE || font == REGULAR_LARGE || font == REGULAR_MEDIUM || font == REGULAR_SMALL) {
            return FontStyle.REGULAR;
        } else if (font == BOLD_VERY_LARGE || font == BOLD_LARGE || font == BOLD_MEDIUM || font == BOLD_SMALL) {
            return FontStyle.BOLD;
        } else {
            return null;
        }
    }

    /**
     * Only REGULAR and BOLD fonts are generated, so the LIGHT, MEDIUM or THIN styles, or a null
     * size, fall back to REGULAR_MEDIUM.
     */
    public static BitmapFont getFontByStyleAndSize(FontStyle style, FontSize size) {
        if (style == FontStyle.REGULAR) {
            if (size == FontSize.VERY_LARGE) {
                return REGULAR_VERY_LARGE;
            } else if (size == FontSize.LARGE) {
                return REGULAR_LARGE;
            } else if (size == FontSize.MEDIUM) {
                return REGULAR_MEDIUM;
            } else if (size == FontSize.SMALL) {
                return REGULAR_SMALL;
            }
        } else if (style == FontStyle.BOLD) {
            if (size == FontSize.VERY_LARGE) {
                return BOLD_VERY_LARGE;
            } else if (size == FontSize.LARGE) {
                return BOLD_LARGE;
            } else if (size == FontSize.MEDIUM) {
                return BOLD_MEDIUM;
            } else if (size == FontSize.SMALL) {
                return BOLD_SMALL;
            }
        }
        //  default if style or size is invalid
        return REGULAR_MEDIUM;
    }

    /**
     * Requires load() to have run first, since each field is dereferenced without a null check.
     */
    public static void dispose() {
        REGULAR_VERY_LARGE.dispose();
        REGULAR_LARGE.dispose();
        REGULAR_MEDIUM.dispose();
        REGULAR_SMALL.dispose();
        BOLD_VERY_LARGE.dispose();
        BOLD_LARGE.dispose();
        BOLD_MEDIUM.dispose();
        BOLD_SMALL.dispose();
    }

    private static BitmapFont createFont(FontStyle fontStyle, FontSize fontSize) {
        int size = fontSize.getSize();
        String style = fontStyle.getStyleName();
        FontGenerator generator = new FontGenerator();
        FileHandle fileHandle = Gdx.files.internal("font/" + style + ".ttf");
        // Integer math multiplies before dividing. On a 1280px-wide screen, MEDIUM 36 becomes
        // 1280*36/1920 = 24, and on a 1920px screen it stays 36.
        size = Gdx.graphics.getWidth() * size / 1920;
        // The name combines the style and the scaled size, for example "Roboto-Regular-24", so
        // each style and size pair gets its own name.
        return generator.createFont(fileHandle, style + "-" + size, size, FONT_CHARACTERS);
    }
}
