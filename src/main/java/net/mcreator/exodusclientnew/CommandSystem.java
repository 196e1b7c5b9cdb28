/*
 * Catches chat messages that start with a backslash and cancels them so they are not sent. It then
 * handles the macro, unmacro and list commands against a map from GLFW key codes to text. The map
 * is written to exodus_macros.json in the game directory after each change and is read back once
 * when the class initialises. On a key press with no screen open, the bound text is sent as a
 * command or as a chat message.
 */
package net.mcreator.exodusclientnew;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CommandSystem {
    private static Map<Integer, String> macros = new HashMap<>();
    // Файл хранится в корне папки игры
    private static final File macroFile = new File(Minecraft.m_91087_().f_91069_, "exodus_macros.json");
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    static {
        // This runs after macroFile and gson are assigned because static initialisers run in
        // textual order; if it were moved above them, loadMacros would see null.
        loadMacros();
    }

    @SubscribeEvent
    public static void onChat(ClientChatEvent event) {
        String msg = event.getMessage();
        if (!msg.startsWith("\\")) return;
        
        event.setCanceled(true);
        // The message is split on single spaces, so doubled spaces give empty tokens. A bare
        // backslash gives one empty token and falls to the default branch.
        String[] args = msg.substring(1).split(" ");
        String cmd = args[0].toLowerCase();

        try {
            switch (cmd) {
                case "macro" -> {
                    if (args.length < 3) break;
                    int key = getKeyFromName(args[1].toUpperCase());
                    if (key == -1) {
                        sendMessage("§cНеверная клавиша!");
                        return;
                    }
                    
                    StringBuilder command = new StringBuilder();
                    // The remaining tokens are joined again, and the trailing space is trimmed
                    // before storing. A new binding replaces any old one for the same key.
                    for (int i = 2; i < args.length; i++) command.append(args[i]).append(" ");
                    macros.put(key, command.toString().trim());
                    sendMessage("§fМакрос §b" + args[1] + " §fустановлен на: §e" + command);
                    saveMacros();
                }
                case "unmacro" -> {
                    if (args.length < 2) break;
                    macros.remove(getKeyFromName(args[1].toUpperCase()));
                    sendMessage("§fМакрос для §c" + args[1] + " §fудален.");
                    saveMacros();
                }
                case "list" -> {
                    sendMessage("§6--- Список макросов ---");
                    macros.forEach((k, v) -> {
                        // glfwGetKeyName returns null for keys that have no printable name, such
                        // as function keys, so the raw code is shown for them.
                        String keyName = GLFW.glfwGetKeyName(k, 0);
                        sendMessage("§b" + (keyName == null ? k : keyName.toUpperCase()) + " §f-> §e" + v);
                    });
                }
                default -> sendMessage("§cНеизвестная команда!");
            }
        } catch (Exception e) {
            sendMessage("§cОшибка синтаксиса!");
        }
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Acts only on the first press, not on repeats or releases, and only while the screen
        // field is null and a player exists.
        if (event.getAction() != GLFW.GLFW_PRESS || mc.f_91080_ != null || mc.f_91074_ == null) return;

        int key = event.getKey();
        if (macros.containsKey(key)) {
            String command = macros.get(key);
            // A leading slash is stripped and the rest goes to the command call; any other text
            // goes to the chat call unchanged.
            if (command.startsWith("/")) {
                mc.f_91074_.f_108617_.m_246623_(command.substring(1));
            } else {
                mc.f_91074_.f_108617_.m_246175_(command);
            }
        }
    }

    private static void sendMessage(String text) {
        Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237113_("§7[§bExodus§7] §f" + text));
    }

    private static int getKeyFromName(String name) {
        try {
            // A single character maps to its char code, which equals the GLFW code for upper-case
            // letters and digits (A is 65). Longer names are looked up by reflection, so F6
            // becomes GLFW_KEY_F6, and an unknown name returns -1.
            if (name.length() == 1) return name.charAt(0);
            return GLFW.class.getField("GLFW_KEY_" + name).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    private static void saveMacros() {
        // The writer truncates the file, so each save rewrites the whole map under "macros". Gson
        // writes the integer keys as JSON strings.
        try (Writer writer = new FileWriter(macroFile)) {
            JsonObject json = new JsonObject();
            json.add("macros", gson.toJsonTree(macros));
            gson.toJson(json, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void loadMacros() {
        if (!macroFile.exists()) return;
        try (Reader reader = new FileReader(macroFile)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            if (json == null) return;
            
            if (json.has("macros")) {
                // This replaces the map as a whole, and the type token turns the string keys back
                // into Integer. An empty file parses to null and leaves the map empty.
                macros = gson.fromJson(json.get("macros"), new TypeToken<Map<Integer, String>>(){}.getType());
            }
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }
}
