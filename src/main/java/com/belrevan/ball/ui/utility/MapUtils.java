/*
 * Loads a stadium layout by reading the internal file "map/" plus the type's value and
 * deserializing its JSON into StadiumSettings with the libGDX Json class, parsing anew on each
 * call.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.belrevan.ball.enums.MapType;
import com.belrevan.ball.stadium.StadiumSettings;

public class MapUtils {

    public static StadiumSettings getMap(MapType type) {
        FileHandle handle = Gdx.files.internal("map/" + type.getValue());
        Json json = new Json();
        return json.fromJson(StadiumSettings.class, handle);
    }
}
