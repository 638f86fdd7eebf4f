// Stand-in for Minecraft's TextFieldWidget (intermediary class_342).
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener = text -> { };

    /**
     * Position and size are dropped, unlike the game.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Cuts the text to the max length and tells the changed listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changedListener.accept(this.text);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String getText() {
        return text;
    }
}
