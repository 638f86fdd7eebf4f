// Stand-in for Minecraft's ResourcePackProfile (intermediary class_3288).
package net.minecraft;

public final class class_3288 {
    private final String id;
    private final String displayName;
    private final boolean required;

    public class_3288(String id, String displayName, boolean required) {
        this.id = id;
        this.displayName = displayName;
        this.required = required;
    }

    public String method_14463() {
        return id;
    }

    public class_2561 method_14457() {
        return class_2561.method_43470(displayName);
    }

    public boolean method_14464() {
        return required;
    }
}
