/*
 * Pairs each map with a JSON file name and a display name. get(int) selects by declaration
 * position, so index 0 is CLASSIC and reordering the constants changes every stored index.
 */
package com.belrevan.ball.enums;

public enum MapType {
    CLASSIC("classic.json", "Classic"),
    BIG("big.json", "Big"),
    HUGE("huge.json", "Huge"),
    SNIPER("sniper.json", "Sniper");

    private String value;
    private String mName;

    MapType(String val, String name) {
        this.value = val;
        this.mName = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return mName;
    }

    public static MapType get(int val) {
        return values()[val];
    }
}
