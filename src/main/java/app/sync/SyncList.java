package app.sync;

import java.util.ArrayList;

/**
 * <code>ArrayList</code> guarded by a spin lock: reads wait while a write
 * holds the list and writes wait while a read holds it. A lock taken with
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
     * Batch flags mark a lock taken through acquire; while set, single operations leave the lock
     * held after they finish.
     */
    public boolean writeBatch = false;

    public boolean readBatch = false;

    public SyncList() {
    }


    /**
     * Waits until no write is in progress, then marks the list as read.
     */
    public final void acquireRead() {
        // Polls every millisecond; an interrupt is swallowed and the wait goes on.
        while (writeLocked) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ignored) {
            }
        }

        synchronized (this) {
            readLocked = true;
        }
    }

    /**
     * A lock taken here stays held across calls until release is called with the same mode; each
     * operation then skips its own release.
     */
    public void acquire(final AccessMode mode) {
        switch (mode) {
            case READ:
                acquireRead();
                this.readBatch = true;
                break;
            case WRITE:
                acquireWrite();
                this.writeBatch = true;
                break;
        }
    }

    @Override
    public void add (int location, java.lang.Object object) {
        // The lock is taken only when no write is already marked, so operations inside a write
        // batch run without waiting.
        if (!writeLocked) {
            acquireWrite();
        }
        super.add(
                location, object
        );
        // Outside a batch the write is released right after the change.
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public boolean add (java.lang.Object object) {
        if (!writeLocked) {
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
        if (!writeLocked) {
            acquireWrite();
        }
        boolean result = super.addAll(
                location, collection
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
        return result;
    }

    @Override
    public boolean addAll (java.util.Collection collection) {
        if (!writeLocked) {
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
     * Clears the flag and its batch marker unconditionally, whoever set them; releasing a mode
     * that is not held has no other effect.
     */
    public void release(final AccessMode mode) {
        switch(mode) {
            case READ:
                readLocked = false;
                readBatch = false;
                break;
            case WRITE:
                writeLocked = false;
                writeBatch = false;
                break;
        }
    }

    @Override
    public void clear () {
        if (!writeLocked) {
            acquireWrite();
        }
        super.clear();
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public Object clone () {
        // Reads take the read flag only when it is not already set, so calls within a read batch
        // reuse it instead of waiting.
        if (!readLocked) {
            acquireRead();
        }
        Object result = super.clone();
        if (!readBatch) {
            release(AccessMode.READ);
        }

        return result;
    }

    @Override
    public boolean contains (java.lang.Object object) {
        if (!readLocked) {
            acquireRead();
        }
        boolean result = super.contains(object);
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    /**
     * Waits until no read is in progress, then marks the list as written.
     */
    public final void acquireWrite() {
        // Waits only on the read flag; a write already marked does not make this wait.
        while (readLocked) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ignored) {
            }
        }

        synchronized (this) {
            writeLocked = true;
        }
    }

    @Override
    public void ensureCapacity (int minimumCapacity) {
        // Capacity changes are treated as writes, as is trimToSize.
        if (!writeLocked) {
            acquireWrite();
        }

        super.ensureCapacity(minimumCapacity);
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public java.lang.Object get (int location) {
        if (!readLocked) {
            acquireRead();
        }
        Object result = super.get(
                location
        );
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public int indexOf (java.lang.Object object) {
        if (!readLocked) {
            acquireRead();
        }
        int result = super.indexOf(
                object
        );
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public boolean isEmpty () {
        if (!readLocked) {
            acquireRead();
        }
        boolean result = super.isEmpty();
        if (!readBatch) {
            release(AccessMode.READ);
        }

        return result;
    }

    @Override
    public int lastIndexOf (java.lang.Object object) {
        if (!readLocked) {
            acquireRead();
        }
        int result = super.lastIndexOf(
                object
        );
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public Object remove (int location) {
        if (!writeLocked) {
            acquireWrite();
        }
        Object result = super.remove(
                location
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
        return result;
    }

    @Override
    public boolean remove (java.lang.Object object) {
        if (!writeLocked) {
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
        if (!writeLocked) {
            acquireWrite();
        }
        super.removeRange(
                start, end
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }

    @Override
    public Object set (int location, java.lang.Object object) {
        if (!writeLocked) {
            acquireWrite();
        }
        Object result = super.set(
                location, object
        );
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
        return result;
    }

    @Override
    public int size() {
        if (!readLocked) {
            acquireRead();
        }
        int result = super.size();
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public java.lang.Object[] toArray () {
        if (!readLocked) {
            acquireRead();
        }
        Object[] result = super.toArray();
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public Object[] toArray (java.lang.Object[] array) {
        if (!readLocked) {
            acquireRead();
        }
        Object[] result = super.toArray(
                array
        );
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public String toString () {
        if (!readLocked) {
            acquireRead();
        }
        String result = super.toString();
        if (!readBatch) {
            release(AccessMode.READ);
        }
        return result;
    }

    @Override
    public void trimToSize () {
        if (!writeLocked) {
            acquireWrite();
        }
        super.trimToSize();
        if (!writeBatch) {
            release(AccessMode.WRITE);
        }
    }
}
