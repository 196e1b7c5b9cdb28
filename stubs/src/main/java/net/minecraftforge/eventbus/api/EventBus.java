// Stand-in for the host (Forge 47): a plain event bus that calls @SubscribeEvent methods by reflection.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus implements IEventBus {
    public record Listener(Object owner, Method method, Class<?> type, SubscribeEvent info) {}

    public final List<Listener> listeners = new ArrayList<>();

    /**
     * Registering the same target twice adds its listeners twice here, so each is called twice per
     * post; Forge's own bus ignores a repeat registration.
     */
    @Override
    public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
            if (info == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Listener needs one Event parameter: " + m);
            m.setAccessible(true);
            listeners.add(new Listener(statics ? null : target, m, m.getParameterTypes()[0], info));
        }
        listeners.sort(Comparator.comparing(l -> l.info().priority()));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (Listener l : copy) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.info().receiveCanceled()) continue;
            try {
                l.method().invoke(l.owner(), event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException r) throw r;
                if (c instanceof Error err) throw err;
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }

    @Override
    public synchronized void clear() { listeners.clear(); }
}
