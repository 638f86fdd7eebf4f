// Stand-in for Minecraft's ServerInfo (intermediary class_642): the server entry being played on.
package net.minecraft;

public final class class_642 {
    public String field_3761;

    /**
     * Only the address is taken; the game's ServerInfo also takes a name and type.
     */
    public class_642(String address) {
        this.field_3761 = address;
    }
}
