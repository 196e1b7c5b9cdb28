// Stand-in for the host (Forge 47): FML's loader part: finds the mod by META-INF/mods.toml, builds it, wires its subscribers.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class ModLoader {
    /**
     * One MOD bus is shared by every loaded mod here, while Forge gives each mod its own MOD event
     * bus.
     */
    public static final IEventBus MOD_BUS = new EventBus();
    /** The mod instances built by the last loadMods(). */
    public static final List<Object> MODS = new ArrayList<>();

    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUB_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** Clears both buses, then loads every mod found by META-INF/mods.toml; returns the constructed @Mod instances. */
    public static List<Object> loadMods() {
        MOD_BUS.clear();
        MinecraftForge.EVENT_BUS.clear();
        MODS.clear();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = ModLoader.class.getClassLoader();
        try {
            Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
            for (URL url : Collections.list(tomls)) loadRoot(cl, url);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read mods.toml", e);
        }
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        Minecraft mc = Minecraft.m_91087_();
        MOD_BUS.post(new RegisterKeyMappingsEvent(mc == null ? null : mc.f_91066_));
        return new ArrayList<>(MODS);
    }

    private static void loadRoot(ClassLoader cl, URL toml) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        List<String> ids = new ArrayList<>();
        Matcher m = MOD_ID.matcher(text);
        while (m.find()) ids.add(m.group(1));
        if (ids.isEmpty()) return;

        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            JarURLConnection conn = (JarURLConnection) toml.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = new JarFile(new File(toUri(conn.getJarFileURL())))) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (!e.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(e)) {
                        if (marked(in.readAllBytes())) names.add(className(e.getName()));
                    }
                }
            }
        } else {
            Path root = Paths.get(toUri(toml)).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    if (!p.toString().endsWith(".class")) continue;
                    if (marked(Files.readAllBytes(p))) names.add(className(root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
        }
        Collections.sort(names);

        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            try {
                classes.add(Class.forName(n, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new RuntimeException("Cannot load " + n, e);
            }
        }
        for (String id : ids) {
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id)) MODS.add(construct(c));
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(id))) continue;
                if (!Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            }
        }
    }

    private static Object construct(Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct mod " + c.getName(), e);
        }
    }

    private static boolean marked(byte[] bytes) {
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        return s.contains(MOD_DESC) || s.contains(SUB_DESC);
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static java.net.URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
