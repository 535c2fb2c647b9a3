package ixnodor.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import ixnodor.gui.IxnoDorScreen;

/**
 * Mod Menu integration: opens the IxnoDor settings screen from Mod Menu's
 * config button.
 */
public class ModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes its own screen as the parent, so closing the settings returns there.
        return IxnoDorScreen::new;
    }
}
