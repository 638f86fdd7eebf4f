// Stand-in for Minecraft's DrawContext (intermediary class_332): keeps the text drawn, in order.
// Colours are ARGB, and text with zero alpha is not drawn, as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public final List<String> lines = new ArrayList<>();

    /**
     * This draws nothing; the game fills this rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if (color >>> 24 != 0) {
            lines.add(text.getString());
        }
    }
}
