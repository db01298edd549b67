/*
 * Holds a configuration message of integer settings and one nested section on top of MessageBase;
 * a static initializer creates and registers one shared default instance, which dynamicMethod and
 * getDefaultInstance return.
 */
package app.config.model;

public final class ConfigMessage extends MessageBase<ConfigMessage, ConfigMessageBuilder> implements MessageOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE;

    private int batchSize;
    private int bitField0;
    private int enabledFlags;
    private int maxConnections;
    /**
     * Both timeout bounds start at 1000, while the other int fields start at 0 and section starts
     * as null.
     */
    private int maxTimeoutMillis = 1000;
    private int minTimeoutMillis = 1000;
    private int pollIntervalMillis;
    private int priority;
    private int retryCount;
    private ConfigSection section;
    private int revision;
    private int timeoutMillis;

    // Answers the message runtime's requests, selected by method index.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Subtracting one maps request 1 to case 0; request 2 matches no case and returns null, as
        // do unlisted numbers.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // ConfigEnumVerifier.INSTANCE appears twice among the descriptor's entries.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        ConfigEnumVerifier.INSTANCE,
                        "",
                        ConfigEnumVerifier.INSTANCE,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                });
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set and registered before getDefaultInstance
        // can return it.
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        MessageBase.registerDefaultInstance(ConfigMessage.class, configMessage);
    }
}
