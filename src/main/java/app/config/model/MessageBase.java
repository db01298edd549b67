package app.config.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the config messages: answers the message runtime's requests through dynamicMethod and
 * keeps one default instance per message class.
 */
public abstract class MessageBase<M extends MessageBase<M, B>, B> {
    /**
     * One entry per message class; being concurrent, it can be written from one thread and read
     * from another with no outside locking.
     */
    public static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static <M extends MessageBase<M, ?>> void registerDefaultInstance(Class<M> type, M instance) {
        // A second registration for the same class replaces the first.
        defaultInstances.put(type, instance);
    }
}
