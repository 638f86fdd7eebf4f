// Stand-in for Minecraft's Screen (intermediary class_437): keeps the widgets added since the last
// init; opening a link only reports it.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sizes the screen and builds its widgets, as the game does when the screen is set. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    /** The widgets draw nothing in the stand-in; the game lists them instead. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public static boolean method_71843(class_310 client, class_437 screen, URI uri) {
        client.openedLinks.add(uri);
        System.out.println("Link to open: " + uri);
        return true;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    public List<class_339> children() {
        return children;
    }
}
