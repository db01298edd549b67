package app.config.model;

/**
 * Describes a message's layout: its default instance, the encoded field info and the objects it
 * refers to.
 */
public class MessageInfo {
    public final Object defaultInstance;
    public final String info;
    /**
     * Kept as passed in; the array is not copied.
     */
    public final Object[] objects;

    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
