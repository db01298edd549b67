package app.config.model;

/**
 * Builder of a ConfigMessage.
 */
public class ConfigMessageBuilder implements MessageOrBuilder {}
