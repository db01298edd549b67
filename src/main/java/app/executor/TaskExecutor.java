package app.executor;

/**
 * Marker interface for task executors.
 */
public interface TaskExecutor {}
