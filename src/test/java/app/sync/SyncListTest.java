/*
 * Tests SyncList's locking, which runs through acquire and release with an AccessMode. One test
 * checks that index errors in get and remove leave no lock held. The other checks that a write
 * waits for another thread's write and for every read. The ten-second timeouts turn a lock that is
 * never released into a failure rather than a hang.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyncListTest
{
    @Test(timeout = 10000)
    public void aFailedGetOrRemoveLeavesTheListFree()
    {
        SyncList list = new SyncList();
        // get on an empty list throws; if that left its lock held, the add below would block until
        // the timeout.
        try { list.get(3); } catch (IndexOutOfBoundsException expected) { }
        list.add("a");
        try { list.remove(3); } catch (IndexOutOfBoundsException expected) { }
        // Both failed calls must have released the list, and only the add counts.
        assertEquals(1, list.size());
    }

    @Test(timeout = 10000)
    public void aWriteWaitsForAnotherThreadsWriteAndForEveryRead() throws InterruptedException
    {
        SyncList list = new SyncList();
        list.acquire(AccessMode.WRITE);
        Thread adder = new Thread(() -> list.add("b"));
        adder.start();
        // join(200) waits only 200 ms, so the adder still being alive shows that add is blocked by
        // the main thread's write.
        adder.join(200);
        assertTrue(adder.isAlive());
        list.release(AccessMode.WRITE);
        adder.join();

        // A second reader that comes and goes leaves the first one's read in place.
        list.acquire(AccessMode.READ);
        Thread reader = new Thread(() -> { list.acquire(AccessMode.READ); list.release(AccessMode.READ); });
        reader.start();
        reader.join();
        // The main thread still holds its read here, so this remove must wait.
        Thread remover = new Thread(() -> list.remove("b"));
        remover.start();
        remover.join(200);
        // The size is still 1 because the remover has not got past the read.
        assertEquals(1, list.size());
        // Releasing the last read lets the remover run and empty the list.
        list.release(AccessMode.READ);
        remover.join();
        assertEquals(0, list.size());
    }
}
