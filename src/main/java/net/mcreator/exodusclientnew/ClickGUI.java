/*
 * Modules live in the static modules list, which other classes add to. The screen lays them out as
 * one panel per category, and an expanded module shows its settings' rows under its own row. Each
 * mouse or key action that edits a module or setting calls changed(), which recomputes mainColor
 * from the Theme module and rewrites the whole config through ConfigSystem.save. ConfigSystem.load
 * fills only the modules registered when it runs, plus the friends list. Every Right Shift press
 * builds a new screen, so expansion, scroll and drag state always start fresh.
 */
package net.mcreator.exodusclientnew;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Holds every module and its settings, the friends list and the theme colour, and is the screen
 * (opened with Right Shift) where modules are turned on and off and their settings edited.
 */
public class ClickGUI extends Screen {
    /**
     * Insertion order also sets the row order inside each panel. Names are the config keys, so two
     * modules with the same name would share one saved entry.
     */
    public static final List<ModuleBase> modules = new ArrayList<>();
    /**
     * Names are matched as plain strings. Save writes them as a JSON array, and apply replaces the
     * list only when the file has a friends key.
     */
    public static final List<String> friends = new ArrayList<>();
    /**
     * ARGB with full alpha, used for panel headers and enabled module names. updateMainColor
     * overwrites it only when a module named Theme exists.
     */
    public static int mainColor = 0xFF00AAFF;

    /**
     * Layout, hit-testing and the slider math all use these sizes, so changing one keeps drawing
     * and clicks in step.
     */
    private static final int PANEL_WIDTH = 110;
    private static final int ROW_HEIGHT = 12;

    /**
     * Belongs to one screen instance, so reopening collapses every module.
     */
    private final Set<ModuleBase> expanded = new HashSet<>();
    /**
     * Set by a left click on a slider row and cleared on mouse release; drag events do nothing
     * while it is null.
     */
    private ModuleBase.Setting dragging;
    /**
     * Every click clears it first, and Enter clears it too; the row is drawn yellow while it is
     * set.
     */
    private ModuleBase.Setting typing;
    /**
     * Always zero or negative, because both bounds in the wheel handler pass through min(0, …), so
     * panels only ever move up.
     */
    private int scroll;

    public ClickGUI() {
        super(Component.m_237113_("ClickGUI"));
    }

    /**
     * Modules subclass this anonymously (Zoom makes one with an empty body). The category picks
     * the panel, and isStatic stops a left click from toggling enabled.
     */
    public abstract static class ModuleBase {
        public final String name;
        public final String category;
        public boolean enabled;
        public boolean isStatic;
        public final List<Setting> settings = new ArrayList<>();

        public ModuleBase(String name, String category) {
            this.name = name;
            this.category = category;
        }

        /**
         * One class serves every kind. type says which of val, state, modes/modeIdx or inputText
         * is in use, and the other fields keep their defaults.
         */
        public static class Setting {
            public enum Type { SLIDER, TOGGLE, MODE, BUTTON, TEXT }

            public final String name;
            public final Type type;
            public int val;
            public boolean state;
            public List<String> modes;
            public int modeIdx;
            public String inputText;

            private Setting(String name, Type type) {
                this.name = name;
                this.type = type;
            }

            /**
             * Clicks and drags keep val within 0 to 255, but this constructor and config loading
             * accept any int.
             */
            public Setting(String name, int val) {
                this(name, Type.SLIDER);
                this.val = val;
            }

            public Setting(String name, boolean state) {
                this(name, Type.TOGGLE);
                this.state = state;
            }

            /**
             * modeIdx starts at 0, so modes must not be empty. label, a click and loading all fail
             * on an empty list.
             */
            public Setting(String name, List<String> modes) {
                this(name, Type.MODE);
                this.modes = modes;
            }

            // A one-shot button: a click sets state, and its module clears it when it acts.
            public Setting(String name) {
                this(name, Type.BUTTON);
            }

            /**
             * isInput only selects this overload; its value is not stored.
             */
            public Setting(String name, String inputText, boolean isInput) {
                this(name, Type.TEXT);
                this.inputText = inputText;
            }
        }
    }

    /**
     * Keeps every module's state, its setting values and the friends in exodus_config.json in the
     * game directory.
     */
    public static class ConfigSystem {
        /**
         * One pretty-printing instance serves both save and read.
         */
        private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

        private static File configFile() {
            // Resolved on every call, so the Minecraft instance must already exist.
            return new File(Minecraft.m_91087_().f_91069_, "exodus_config.json");
        }

        // Modules register lazily, so the entries of those not registered yet are kept as the file holds them.
        public static void save() {
            JsonObject json = new JsonObject();
            // Starting from the file's contents keeps the entries of absent modules. Each current
            // module then replaces its own entry whole, which drops setting names it no longer
            // has.
            JsonObject saved = read();
            JsonObject modulesJson = saved.has("modules") ? saved.getAsJsonObject("modules") : new JsonObject();
            for (ModuleBase m : modules) {
                JsonObject moduleJson = new JsonObject();
                moduleJson.addProperty("enabled", m.enabled);
                JsonObject settingsJson = new JsonObject();
                for (ModuleBase.Setting s : m.settings) {
                    switch (s.type) {
                        case SLIDER -> settingsJson.addProperty(s.name, s.val);
                        case TOGGLE -> settingsJson.addProperty(s.name, s.state);
                        case MODE -> settingsJson.addProperty(s.name, s.modeIdx);
                        case TEXT -> settingsJson.addProperty(s.name, s.inputText);
                        // Button presses are not stored, so a press never replays after loading.
                        case BUTTON -> { }
                    }
                }
                moduleJson.add("settings", settingsJson);
                modulesJson.add(m.name, moduleJson);
            }
            json.add("modules", modulesJson);
            // Unlike modules, friends are written whole from memory on every save.
            json.add("friends", gson.toJsonTree(friends));
            // FileWriter truncates the file first. An IOException is only printed, so callers
            // never learn that a save failed.
            try (Writer writer = new FileWriter(configFile())) {
                gson.toJson(json, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public static void load() {
            try {
                apply(read());
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateMainColor();
        }

        /**
         * Gives an empty object when the file is missing, empty or malformed, so callers never get
         * null.
         */
        private static JsonObject read() {
            File file = configFile();
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    JsonObject json = gson.fromJson(reader, JsonObject.class);
                    if (json != null) return json;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new JsonObject();
        }

        private static void apply(JsonObject json) {
            JsonObject modulesJson = json.has("modules") ? json.getAsJsonObject("modules") : new JsonObject();
            for (ModuleBase m : modules) {
                // Only keys present in the file change anything; modules and settings without an
                // entry keep their current values.
                if (!modulesJson.has(m.name)) continue;
                JsonObject moduleJson = modulesJson.getAsJsonObject(m.name);
                if (moduleJson.has("enabled")) m.enabled = moduleJson.get("enabled").getAsBoolean();
                JsonObject settingsJson = moduleJson.has("settings") ? moduleJson.getAsJsonObject("settings") : new JsonObject();
                for (ModuleBase.Setting s : m.settings) {
                    JsonElement value = settingsJson.get(s.name);
                    if (value == null) continue;
                    switch (s.type) {
                        case SLIDER -> s.val = value.getAsInt();
                        case TOGGLE -> s.state = value.getAsBoolean();
                        // floorMod keeps a stored index in range if the mode list changed length.
                        // With 3 modes, index 5 becomes 2 and -1 becomes 2.
                        case MODE -> s.modeIdx = Math.floorMod(value.getAsInt(), s.modes.size());
                        case TEXT -> s.inputText = value.getAsString();
                        case BUTTON -> { }
                    }
                }
            }
            if (json.has("friends")) {
                // Clearing first makes the file's list replace the one in memory rather than
                // extend it.
                friends.clear();
                for (JsonElement friend : json.getAsJsonArray("friends")) friends.add(friend.getAsString());
            }
        }
    }

    // The theme colour comes from the Theme module's ColorR/ColorG/ColorB (GlobalConfig).
    private static void updateMainColor() {
        for (ModuleBase m : modules) {
            if (!m.name.equals("Theme")) continue;
            // These defaults reproduce the starting 0xFF00AAFF for any channel the Theme module
            // lacks; if several modules are named Theme, the last one wins.
            int r = 0, g = 170, b = 255;
            for (ModuleBase.Setting s : m.settings) {
                if (s.name.equals("ColorR")) r = s.val;
                if (s.name.equals("ColorG")) g = s.val;
                if (s.name.equals("ColorB")) b = s.val;
            }
            // Each channel is masked to 8 bits, so r=300 contributes 300 & 0xFF = 44. With r=255,
            // g=0, b=128 the result is 0xFFFF0080.
            mainColor = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
        }
    }

    /**
     * Called after every edit in the screen, so each click, drag step or typed character rewrites
     * the config file.
     */
    private static void changed() {
        updateMainColor();
        ConfigSystem.save();
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    private static class ClickGUIForgeBusEvents {
        @SubscribeEvent
        public static void onKey(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // Only the initial press counts; repeats and releases are ignored.
            if (event.getAction() != GLFW.GLFW_PRESS || event.getKey() != GLFW.GLFW_KEY_RIGHT_SHIFT) return;
            // Never replaces another screen: it opens only when f_91080_ is null and f_91074_ is
            // set.
            if (mc.f_91080_ != null || mc.f_91074_ == null) return;
            mc.m_91152_(new ClickGUI());
        }
    }

    // Panels follow the order in which each category's first module was added.
    private List<String> categories() {
        List<String> categories = new ArrayList<>();
        for (ModuleBase m : modules) if (!categories.contains(m.category)) categories.add(m.category);
        return categories;
    }

    /** One visible row: a module's row when setting is null, else one of its settings. */
    private record Row(ModuleBase module, ModuleBase.Setting setting, int x, int y) {}

    private List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        List<String> categories = categories();
        for (int i = 0; i < categories.size(); i++) {
            // Panel i starts at x = 10 + i·120, so the third panel is at 250. Its first row sits
            // under the 12-pixel header at y = 22 + scroll, and each row adds 12.
            int x = 10 + i * (PANEL_WIDTH + 10);
            int y = 10 + ROW_HEIGHT + scroll;
            for (ModuleBase m : modules) {
                if (!m.category.equals(categories.get(i))) continue;
                rows.add(new Row(m, null, x, y));
                y += ROW_HEIGHT;
                if (!expanded.contains(m)) continue;
                for (ModuleBase.Setting s : m.settings) {
                    rows.add(new Row(m, s, x, y));
                    y += ROW_HEIGHT;
                }
            }
        }
        return rows;
    }

    private Row rowAt(double mouseX, double mouseY) {
        // Rows are rebuilt on every event, so hits always match the current expansion and scroll.
        // Headers are not rows, so a click on one gives null.
        for (Row row : rows()) {
            if (mouseX >= row.x && mouseX < row.x + PANEL_WIDTH && mouseY >= row.y && mouseY < row.y + ROW_HEIGHT) return row;
        }
        return null;
    }

    private static String label(ModuleBase.Setting s) {
        return switch (s.type) {
            case SLIDER -> s.name + ": " + s.val;
            case TOGGLE -> s.name + ": " + (s.state ? "on" : "off");
            // This needs modeIdx to already be in range, which both the click cycling and floorMod
            // ensure.
            case MODE -> s.name + ": " + s.modes.get(s.modeIdx);
            case TEXT -> s.name + ": " + s.inputText;
            case BUTTON -> s.name;
        };
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        var font = Minecraft.m_91087_().f_91062_;
        List<String> categories = categories();
        for (int i = 0; i < categories.size(); i++) {
            int x = 10 + i * (PANEL_WIDTH + 10);
            graphics.m_280509_(x, 10 + scroll, x + PANEL_WIDTH, 10 + ROW_HEIGHT + scroll, mainColor);
            graphics.m_280488_(font, categories.get(i), x + 3, 12 + scroll, 0xFFFFFFFF);
        }
        for (Row row : rows()) {
            graphics.m_280509_(row.x, row.y, row.x + PANEL_WIDTH, row.y + ROW_HEIGHT, 0xCC151515);
            if (row.setting == null) {
                // Enabled modules use the theme colour and disabled ones grey; setting rows are
                // indented 5 pixels further.
                graphics.m_280488_(font, row.module.name, row.x + 3, row.y + 2, row.module.enabled ? mainColor : 0xFFAAAAAA);
            } else {
                graphics.m_280488_(font, label(row.setting), row.x + 8, row.y + 2, row.setting == typing ? 0xFFFFFF55 : 0xFFDDDDDD);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Row row = rowAt(mouseX, mouseY);
        // Cleared before the hit test, so any click ends text input; a click on a TEXT row sets it
        // again below.
        typing = null;
        if (row == null) return false;
        if (row.setting == null) {
            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                // remove returns false when the module was not expanded, so this one line toggles.
                // Expansion is not saved, so changed() is skipped here.
                if (!expanded.remove(row.module)) expanded.add(row.module);
                return true;
            }
            // Static modules ignore left clicks, and other buttons are left unhandled.
            if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT || row.module.isStatic) return false;
            row.module.enabled = !row.module.enabled;
        } else {
            if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
            ModuleBase.Setting s = row.setting;
            switch (s.type) {
                case SLIDER -> {
                    dragging = s;
                    // The value jumps to the click point before any drag moves it.
                    slide(s, row, mouseX);
                }
                case TOGGLE -> s.state = !s.state;
                case MODE -> s.modeIdx = (s.modeIdx + 1) % s.modes.size();
                // A second click before the module reacts changes nothing.
                case BUTTON -> s.state = true;
                case TEXT -> typing = s;
            }
        }
        // Reached by module toggles and every setting click, including a TEXT click that saves
        // unchanged text.
        changed();
        return true;
    }

    // A slider's value follows the mouse across its row, from 0 at the left edge to 255 at the right.
    private static void slide(ModuleBase.Setting s, Row row, double mouseX) {
        // A click 55 pixels into a row gives 55/110 = 0.5, and 0.5 × 255 = 127.5 rounds to 128.
        // Points past either edge clamp to 0 or 255.
        s.val = (int) Math.round(Math.max(0, Math.min(1, (mouseX - row.x) / PANEL_WIDTH)) * 255);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging == null) return false;
        // The row is looked up again because scrolling may have moved it. If its module has been
        // collapsed, the drag does nothing.
        for (Row row : rows()) {
            if (row.setting == dragging) {
                slide(dragging, row, mouseX);
                changed();
                return true;
            }
        }
        return false;
    }

    // A wheel notch moves every panel a row, from their first place up to where the lowest row ends at the screen's bottom.
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int bottom = 0;
        // bottom is the lowest row's lower edge with scroll taken out, so it is the position that
        // edge would have at scroll 0.
        for (Row row : rows()) bottom = Math.max(bottom, row.y + ROW_HEIGHT - scroll);
        // With f_96544_ 240 and bottom 300, scroll stays within −60..0, and one notch with
        // negative delta from 0 gives −12. If the content fits, the lower bound is 0 and scroll
        // stays 0.
        scroll = Math.max(Math.min(0, f_96544_ - bottom), Math.min(0, scroll + (int) Math.signum(delta) * ROW_HEIGHT));
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // A release of any button, wherever the pointer is, ends the drag.
        dragging = null;
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (typing != null) {
            // Backspace on empty text falls through to the base key handling.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !typing.inputText.isEmpty()) {
                typing.inputText = typing.inputText.substring(0, typing.inputText.length() - 1);
                changed();
                return true;
            }
            // Enter only ends input, since each edit has already been saved.
            if (keyCode == GLFW.GLFW_KEY_ENTER) {
                typing = null;
                return true;
            }
        }
        // Any other key reaches the base handling, even while typing.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (typing == null) return false;
        // Each typed character is appended and saved at once.
        typing.inputText += character;
        changed();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
