/*
 * Interface only: the locking behaviour comes from implementations, keyed by an AccessMode.
 */
package app.sync;

/**
 * A lock held across calls, taken and given back per access mode.
 */
public interface Lockable {

    void acquire(AccessMode mode);

    void release(AccessMode mode);
}
