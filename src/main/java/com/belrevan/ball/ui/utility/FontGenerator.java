package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Rasterises a TrueType font at one pixel size with FreeType.
 */
public class FontGenerator {

    /**
     * name identifies the style and size, for example "Roboto-Bold-32"; the font is built anew on
     * every call.
     */
    public BitmapFont createFont(FileHandle fontFile, String name, int size, String characters) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.characters = characters;
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();
        return font;
    }
}
