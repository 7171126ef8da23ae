package app.update.service;

/**
 * Provider接口
 */
public interface Provider {

    /**
     * Provides an object.
     */
    Object get();
}
