// Stand-in for Minecraft's ButtonWidget (intermediary class_4185).
package net.minecraft;

public final class class_4185 extends class_339 {
    private final PressAction onPress;

    private class_4185(class_2561 message, PressAction onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    /** Runs the action as a click does; an inactive button does nothing. */
    public void onPress() {
        // The game's onPress skips this check; only clicks test the active flag.
        if (field_22763) {
            onPress.onPress(this);
        }
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** The stand-in lays nothing out, so the position and size are not kept. */
        public Builder method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress);
        }
    }
}
