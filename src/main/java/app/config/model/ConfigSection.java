package app.config.model;

/**
 * The nested section of a ConfigMessage.
 */
public class ConfigSection {}
