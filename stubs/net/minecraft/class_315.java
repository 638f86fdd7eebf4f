// Stand-in for Minecraft's GameOptions (intermediary class_315): the options the mod reads and
// writes, with the game's defaults; write() and sendClientSettings() only report that they ran.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game's options, which are loaded from options.txt when created, this stub reads no
 * file and always starts from the defaults below.
 */
public final class class_315 {
    private final Map<String, class_7172<?>> named = new LinkedHashMap<>();
    private final class_7172<Integer> viewDistance = option("renderDistance", 12);
    private final class_7172<class_1659> chatVisibility = option("chatVisibility", class_1659.field_7538);
    private final class_7172<Double> chatOpacity = option("chatOpacity", 1.0D);
    private final class_7172<Double> chatLineSpacing = option("chatLineSpacing", 0.0D);
    private final class_7172<Double> textBackgroundOpacity = option("textBackgroundOpacity", 0.5D);
    private final class_7172<Double> chatScale = option("chatScale", 1.0D);
    private final class_7172<Double> chatWidth = option("chatWidth", 1.0D);
    private final class_7172<Double> chatHeightUnfocused = option("chatHeightUnfocused", 0.4375D);
    private final class_7172<Double> chatHeightFocused = option("chatHeightFocused", 1.0D);
    private final class_7172<Double> chatDelay = option("chatDelay", 0.0D);
    private final class_7172<Boolean> autoSuggestions = option("autoSuggestions", true);
    private final class_7172<Boolean> chatColors = option("chatColors", true);
    private final class_7172<Boolean> chatLinks = option("chatLinks", true);
    private final class_7172<Boolean> chatLinksPrompt = option("chatLinksPrompt", true);
    public List<String> field_1887 = new ArrayList<>();
    public List<String> field_1846 = new ArrayList<>();

    private <T> class_7172<T> option(String name, T value) {
        class_7172<T> option = new class_7172<>(value);
        named.put(name, option);
        return option;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    public class_7172<Double> method_42542() {
        return chatOpacity;
    }

    public class_7172<Double> method_42546() {
        return chatLineSpacing;
    }

    public class_7172<Double> method_42550() {
        return textBackgroundOpacity;
    }

    public class_7172<Double> method_42554() {
        return chatScale;
    }

    public class_7172<Double> method_42556() {
        return chatWidth;
    }

    public class_7172<Double> method_41801() {
        return chatHeightUnfocused;
    }

    public class_7172<Double> method_41803() {
        return chatHeightFocused;
    }

    public class_7172<Double> method_42561() {
        return chatDelay;
    }

    public class_7172<Boolean> method_42425() {
        return autoSuggestions;
    }

    public class_7172<Boolean> method_42427() {
        return chatColors;
    }

    public class_7172<Boolean> method_42429() {
        return chatLinks;
    }

    public class_7172<Boolean> method_42431() {
        return chatLinksPrompt;
    }

    public void method_1640() {
        System.out.println("Options written");
    }

    public void method_1643() {
        System.out.println("Client settings sent");
    }

    @Override
    public String toString() {
        return named + " resourcePacks=" + field_1887 + " incompatibleResourcePacks=" + field_1846;
    }
}
