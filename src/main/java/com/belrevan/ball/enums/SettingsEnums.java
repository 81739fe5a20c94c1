/*
 * Groups the user settings enums. Each offers get(int), which turns a stored index back into a
 * constant by declaration position, so stored values depend on the order of the constants.
 */
package com.belrevan.ball.enums;

import com.badlogic.gdx.math.Vector2;

public class SettingsEnums {
    public enum JoystickPosition {
        LEFT, RIGHT;

        public static JoystickPosition get(int i) {
            return values()[i];
        }
    }

    public enum JoystickTypeSettings {
        STATIC, DYNAMIC;

        public static JoystickTypeSettings get(int i) {
            return values()[i];
        }
    }

    public enum KickButtonTypeSettings {
        STATIC, HALF_SCREEN;

        public static KickButtonTypeSettings get(int i) {
            return values()[i];
        }
    }

    public enum JoystickSizeSettings {
        SMALL(200, 100),
        MEDIUM(300, 200),
        BIG(350, 200),
        HUGE(400,250);

        Vector2 value;
        /**
         * Packs both radii into one Vector2, with x as the touch pad radius and y as the knob
         * radius; for example, MEDIUM gives (300, 200).
         */
        JoystickSizeSettings(int touchPadRadius, int knobRadius) {
            this.value = new Vector2(touchPadRadius, knobRadius);
        }

        /**
         * Returns the constant's own Vector2, not a copy, so changing it alters the size for every
         * later caller.
         */
        public Vector2 get() {
            return value;
        }

        public static JoystickSizeSettings get(int i) {
            return values()[i];
        }
    }

    public enum ShowShoutSettings {
        YES,
        NO;

        public static ShowShoutSettings get(int i) {
            return values()[i];
        }
    }

    public enum ChatKeyboardSettings {
        YES,
        NO;

        public static ChatKeyboardSettings get(int i) {
            return values()[i];
        }
    }

    public enum SoundSettings {
        ON,
        OFF;

        public static SoundSettings get(int i) {
            return values()[i];
        }
    }
}
