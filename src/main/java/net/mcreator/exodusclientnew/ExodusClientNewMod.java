package net.mcreator.exodusclientnew;

import net.minecraftforge.fml.common.Mod;

// Every module registers itself through @Mod.EventBusSubscriber, so the mod's class has nothing to do.
@Mod("exodus_client_new")
public class ExodusClientNewMod {
}
