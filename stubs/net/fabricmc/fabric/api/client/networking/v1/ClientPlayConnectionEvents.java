// Stand-in for Fabric API's connection events; the stand-in game has no network handler or packet
// sender, so those arguments are null.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> listeners.forEach(listener -> listener.onPlayReady(handler, sender, client)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

    public interface Join {
        void onPlayReady(Object handler, Object sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
