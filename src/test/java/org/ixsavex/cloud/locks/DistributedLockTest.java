/*
 * Integration tests run the template and the manager against Redis through Spring Boot
 * auto-configuration. They check that every lock type keeps its key alive for the requested lease
 * and removes it on release. They check that a read tryLock fails while another thread holds the
 * write lock on the same name. They also check that the manager runs its action once.
 */
package org.ixsavex.cloud.locks;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.*;
import java.util.function.Supplier;

import org.ixsavex.cloud.locks.clilent.DistributedLockManager;
import org.ixsavex.cloud.locks.util.*;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = DistributedLockTest.class)
@EnableAutoConfiguration
class DistributedLockTest {

    @Autowired
    private DistributedLockTemplate template;

    @Autowired
    private DistributedLockManager manager;

    @Autowired
    private RedissonClient redisson;

    /**
     * Adapts a name and a Supplier into a callback so each test can pass the lock body as a
     * lambda.
     */
    private static <T> DistributedLockCallback<T> callback(String name, Supplier<T> body) {
        return new DistributedLockCallback<T>() {
            public T process() {
                return body.get();
            }

            public String getLockName() {
                return name;
            }
        };
    }

    @Test
    void lockHoldsEachTypeForItsLeaseThenFreesIt() {
        for (LockType type : LockType.values()) {
            String name = "test:" + type;
            Supplier<Long> ttl = () -> redisson.getKeys().remainTimeToLive(name);
            // The body reads the key's remaining TTL in milliseconds while the lock is held. With
            // a 60-second lease it should be near 60000, and the threshold of 50000 allows for
            // elapsed time.
            assertTrue(template.lock(callback(name, ttl), 60, TimeUnit.SECONDS, type) > 50000);
            // -2 is the Redis TTL result for a missing key, which shows that the release removed
            // it.
            assertEquals(-2, ttl.get());
        }
    }

    @Test
    void tryLockReadGivesNullWhileWriteHeldElsewhere() {
        DistributedLockCallback<String> read = callback("test:rw", () -> "read");
        // The read attempt runs on another thread through supplyAsync because Redisson locks are
        // held per thread. Its wait of 0 makes it fail at once while the outer write lock is held,
        // so the outer lock returns null.
        assertNull(template.lock(callback("test:rw", () -> CompletableFuture.supplyAsync(
                () -> template.tryLock(read, 0, 5, TimeUnit.SECONDS, LockType.READ_LOCK)).join()),
                LockType.WRITE_LOCK));
        // Once the write lock has been released, the same read callback succeeds and returns its
        // value.
        assertEquals("read", template.tryLock(read, LockType.READ_LOCK));
    }

    @Test
    void managerRunsActionOnce() {
        // A one-element array lets the lambda change the counter, because captured locals must be
        // effectively final.
        int[] runs = {0};
        manager.lock("test:manager", LockType.FAIR_LOCK, () -> runs[0]++);
        assertEquals(1, runs[0]);
    }
}
