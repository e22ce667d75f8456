package app.sync;

import java.util.ArrayList;

/**
 * <code>ArrayList</code> guarded by a spin lock: reads wait while a write
 * holds the list and writes wait while a read or another write holds it. A lock taken with
 * {@link #acquire(AccessMode)} is kept across calls until
 * {@link #release(AccessMode)} is invoked.
 */
public class SyncList extends ArrayList implements Lockable {

    /**
     * Set while a write holds the list; reads spin until it is cleared.
     */
    public boolean writeLocked = false;

    public boolean readLocked = false;

    /**
     * Marks a write taken through acquire; while set, single writes leave the lock held after they
     * finish. Reads share the list, so each single read takes and gives back a read of its own.
     */
    public boolean writeBatch = false;

    /** Reads in progress; readLocked stays set while any is left. */
    public int readers = 0;

    /** The thread whose write holds the list. */
    public Thread writer = null;

    public SyncList() {
    }


    /**
     * Waits until no write is in progress, then marks the list as read.
     */
    public final void acquireRead() {
        synchronized (this) {
            // Polls every millisecond on the monitor, so no write starts between the check and the
            // mark; an interrupt is swallowed and the wait goes on.
            while (writeLocked) {
                try {
                    wait(1);
                } catch (InterruptedException ignored) {
                }
            }
            readers++;
            readLocked = true;
        }
    }

    /**
     * A lock taken here stays held across calls until release is called with the same mode; under
     * a write, each single write then skips its own release.
     */
    public void acquire(final AccessMode mode) {
        switch (mode) {
            case READ:
                acquireRead();
                break;
            case WRITE:
                acquireWrite();
                this.writeBatch = true;
                break;
        }
    }

    @Override
    public void add (int location, java.lang.Object object) {
        // The lock is taken unless this thread already holds the write, so operations inside its
        // write batch run without waiting.
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        // Outside a batch the write is released right after the change, also when it fails.
        try {
            super.add(
                    location, object
            );
        } finally {
            if (!writeBatch) {
                release(AccessMode.WRITE);
            }
        }
    }

    @Override
    public boolean add (java.lang.Object object) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        boolean result = super.add(
                object
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }

        return result;
    }

    @Override
    public boolean addAll (int location, java.util.Collection collection) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        boolean result;
        try {
            result = super.addAll(
                    location, collection
            );
        } finally {
            if (!writeBatch) {
                release(AccessMode.WRITE);
            }
        }
        return result;
    }

    @Override
    public boolean addAll (java.util.Collection collection) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        boolean result = super.addAll(
                collection
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }

        return result;
    }

    /**
     * Ends one read, or clears the write and its batch marker whoever set them; releasing a mode
     * that is not held has no other effect.
     */
    public synchronized void release(final AccessMode mode) {
        switch(mode) {
            case READ:
                if (readers > 0) {
                    readers--;
                }
                readLocked = readers > 0;
                break;
            case WRITE:
                writeLocked = false;
                writeBatch = false;
                writer = null;
                break;
        }
    }

    @Override
    public void clear () {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        super.clear();
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public Object clone () {
        // Each read takes and gives back a read of its own; within a read batch it does not wait.
        acquireRead();
        Object result = super.clone();
        release(AccessMode.READ);

        return result;
    }

    @Override
    public boolean contains (java.lang.Object object) {
        acquireRead();
        boolean result = super.contains(object);
        release(AccessMode.READ);
        return result;
    }

    /**
     * Waits until no read is in progress, then marks the list as written.
     */
    public final void acquireWrite() {
        synchronized (this) {
            // Waits on the monitor for every read and any other write to end.
            while (readLocked || writeLocked) {
                try {
                    wait(1);
                } catch (InterruptedException ignored) {
                }
            }
            writeLocked = true;
            writer = Thread.currentThread();
        }
    }

    @Override
    public void ensureCapacity (int minimumCapacity) {
        // Capacity changes are treated as writes, as is trimToSize.
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }

        super.ensureCapacity(minimumCapacity);
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public java.lang.Object get (int location) {
        acquireRead();
        Object result;
        try {
            result = super.get(
                    location
            );
        } finally {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public int indexOf (java.lang.Object object) {
        acquireRead();
        int result = super.indexOf(
                object
        );
        release(AccessMode.READ);
        return result;
    }

    @Override
    public boolean isEmpty () {
        acquireRead();
        boolean result = super.isEmpty();
        release(AccessMode.READ);

        return result;
    }

    @Override
    public int lastIndexOf (java.lang.Object object) {
        acquireRead();
        int result = super.lastIndexOf(
                object
        );
        release(AccessMode.READ);
        return result;
    }

    @Override
    public Object remove (int location) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        Object result;
        try {
            result = super.remove(
                    location
            );
        } finally {
            if (!writeBatch) {
                release(AccessMode.WRITE);
            }
        }
        return result;
    }

    @Override
    public boolean remove (java.lang.Object object) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        boolean result = super.remove(
                object
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
        return result;
    }

    @Override
    public void removeRange (int start, int end) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        try {
            super.removeRange(
                    start, end
            );
        } finally {
            if (!writeBatch) {
                release(AccessMode.WRITE);
            }
        }
    }

    @Override
    public Object set (int location, java.lang.Object object) {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        Object result;
        try {
            result = super.set(
                    location, object
            );
        } finally {
            if (!writeBatch) {
                release(AccessMode.WRITE);
            }
        }
        return result;
    }

    @Override
    public int size() {
        acquireRead();
        int result = super.size();
        release(AccessMode.READ);
        return result;
    }

    @Override
    public java.lang.Object[] toArray () {
        acquireRead();
        Object[] result = super.toArray();
        release(AccessMode.READ);
        return result;
    }

    @Override
    public Object[] toArray (java.lang.Object[] array) {
        acquireRead();
        Object[] result = super.toArray(
                array
        );
        release(AccessMode.READ);
        return result;
    }

    @Override
    public String toString () {
        acquireRead();
        String result = super.toString();
        release(AccessMode.READ);
        return result;
    }

    @Override
    public void trimToSize () {
        if (writer != Thread.currentThread()) {
            acquireWrite();
        }
        super.trimToSize();
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }
}
