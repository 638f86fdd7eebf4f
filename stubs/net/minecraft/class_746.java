// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): shows messages as text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_746 {
    public final List<String> messages = new ArrayList<>();

    /**
     * Plain text is recorded and printed; the game draws it.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
