package app.config.model;

/**
 * Marker for a message or its builder.
 */
public interface MessageOrBuilder {}
