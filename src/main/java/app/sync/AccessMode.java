/*
 * Selects a shared read or an exclusive write in SyncList's acquire and release.
 */
package app.sync;

public enum AccessMode {
    READ,
    WRITE
}
