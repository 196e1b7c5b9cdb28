/*
 * Drives AutoLeave after arm sets the HP and Player triggers, Val 10, a mode index and full
 * health, then enables it. In mode 0, health dropping to 8 disconnects f_91073_, turns the module
 * off and saves that; in mode 1 it sends the spawn command instead. With the Player trigger, a
 * player listed in friends leaves it on, while another player disconnects.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class AutoLeaveTest extends ClientTestBase {
    static ClickGUI.ModuleBase arm(boolean hp, boolean players, int mode) {
        setting("AutoLeave", "HP").state = hp;
        setting("AutoLeave", "Player").state = players;
        setting("AutoLeave", "Val").val = 10;
        setting("AutoLeave", "Mode").modeIdx = mode;
        mc.f_91073_.disconnected = false;
        mc.f_91074_.setHealth(20);
        module("AutoLeave").enabled = true;
        return module("AutoLeave");
    }

    @Test
    void lowHealthDisconnectsTurnsOffAndSaves() {
        var m = arm(true, false, 0);
        // With the file deleted, the only saved state is what the disconnect itself wrote.
        new File(gameDir, "exodus_config.json").delete();
        mc.tick();
        assertFalse(mc.f_91073_.disconnected);
        mc.f_91074_.setHealth(8);
        mc.tick();
        assertTrue(mc.f_91073_.disconnected);
        assertFalse(m.enabled);
        // Re-enabling and then loading shows that the off state reached the file.
        m.enabled = true;
        ClickGUI.ConfigSystem.load();
        assertFalse(m.enabled);
    }

    @Test
    void spawnModeSendsCommand() {
        arm(true, false, 1);
        mc.f_91074_.setHealth(8);
        mc.tick();
        assertEquals(List.of("spawn"), mc.f_91074_.f_108617_.sentCommands);
        assertFalse(mc.f_91073_.disconnected);
    }

    @Test
    void strangerNearTriggersFriendDoesNot() {
        var m = arm(false, true, 0);
        Player friend = new Player(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Friend"));
        friend.setPos(6.5, 64, 0.5);
        mc.f_91073_.addEntity(friend);
        ClickGUI.friends.add("Friend");
        mc.tick();
        assertTrue(m.enabled);
        Player stranger = new Player(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Stranger"));
        stranger.setPos(0.5, 64, 8.5);
        mc.f_91073_.addEntity(stranger);
        mc.tick();
        assertTrue(mc.f_91073_.disconnected);
        assertFalse(m.enabled);
        // Takes both players out of f_91073_ so other tests do not see them.
        mc.f_91073_.entities.removeAll(List.of(friend, stranger));
    }
}
