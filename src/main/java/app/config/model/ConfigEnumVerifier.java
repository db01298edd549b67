package app.config.model;

/**
 * The verifier of ConfigMessage's enum fields.
 */
public final class ConfigEnumVerifier {
    /**
     * The single shared instance; the class holds no state of its own.
     */
    public static final ConfigEnumVerifier INSTANCE = new ConfigEnumVerifier();
}
