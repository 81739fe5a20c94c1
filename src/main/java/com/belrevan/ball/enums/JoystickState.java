/*
 * Maps a joystick vector to one of eight equal direction slices, plus a PAD_UP state, each with a
 * byte code. A static block runs once at class load and gives every slice a start angle, an end
 * angle and a unit direction vector. valueOf(float, float) later tests a vector's angle against
 * those ranges.
 */
package com.belrevan.ball.enums;

public enum JoystickState {
    A1((byte) 0),
    A2((byte) 1),
    A3((byte) 2),
    A4((byte) 3),
    A5((byte) 4),
    A6((byte) 5),
    A7((byte) 6),
    A8((byte) 7),
    PAD_UP((byte) 8);

    static {
        JoystickState[] values = values();
        int sliceCount = values.length - 1;
        // With 9 constants there are 8 slices, and 360 / 8 is integer division giving exactly 45.
        // The first slice starts at 337.5, so A1 is centred on 0.
        float pieAngle = 360 / sliceCount;
        float firstStartAngle = 360 - pieAngle / 2;

        // Split the pad into equal slices (PAD_UP excluded) and precompute each slice's direction
        for (int i = 0; i < sliceCount; i++) {
            JoystickState sliceItem = values[i];
            float sAngle = (i * pieAngle + firstStartAngle) % 360;
            float eAngle = ((i + 1) * pieAngle + firstStartAngle) % 360;
            sliceItem.startAngle = sAngle;
            sliceItem.endAngle = eAngle;
            // Turns the slice middle, measured clockwise from up, into a standard math angle. A2
            // spans 22.5..67.5 with middle 45, giving (360 - (45 - 90)) % 360 = 45. A1 wraps from
            // 337.5 to 22.5, so its middle is not averaged and is set to 90, straight up.
            double ratioAngle = eAngle > sAngle ? (360 - ((sAngle + eAngle) / 2 - 90)) % 360 : 90;
            sliceItem.ratioX = (float)Math.cos(Math.toRadians(ratioAngle));
            sliceItem.ratioY = (float)Math.sin(Math.toRadians(ratioAngle));
        }
    }

    private byte value;
    private float ratioX;
    private float ratioY;
    private float startAngle;
    private float endAngle;

    JoystickState(byte val) {
        this.value = val;
    }

    public byte get() {
        return value;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public static JoystickState valueOf(byte val) {
        return values()[val];
    }

    public static JoystickState valueOf(float x, float y) {
        // The swapped arguments to atan2(x, y) measure the angle clockwise from +y, matching the
        // slice layout: (1, 0) gives 90 and falls in A3.
        double rads = Math.atan2(x, y);
        double degree = Math.toDegrees(rads);
        if (degree < 0) degree += 360;
        for (JoystickState sliceItem : values()) {
            // The second clause handles a wrapping range such as A1's 337.5..22.5, where a degree
            // matches if it is above the start or below the end.
            boolean inRange = (sliceItem.endAngle > sliceItem.startAngle && degree > sliceItem.startAngle && degree < sliceItem.endAngle)
                    || (sliceItem.endAngle <= sliceItem.startAngle && (degree > sliceItem.startAngle || degree < sliceItem.endAngle));
            if (inRange) {
                return sliceItem;
            }
        }
        return null;
    }
}
