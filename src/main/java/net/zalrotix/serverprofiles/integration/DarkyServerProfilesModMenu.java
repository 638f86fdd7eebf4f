/*
 * Gives Mod Menu a config screen factory whose constructor reference builds a ProfileManagerScreen
 * from the screen it is given.
 */
package net.zalrotix.serverprofiles.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.zalrotix.serverprofiles.gui.ProfileManagerScreen;

public final class DarkyServerProfilesModMenu implements ModMenuApi {
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ProfileManagerScreen::new;
    }
}
