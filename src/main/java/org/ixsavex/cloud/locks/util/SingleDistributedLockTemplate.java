/*
 * Implements the lock template on a Redisson client. Each call turns the callback's name and the
 * requested lock type into a lock object, acquires it, runs the callback while holding it, and
 * then releases it. lock blocks until the lock is acquired. tryLock waits at most waitTime and
 * gives null when the lock is not obtained or the wait is interrupted. The overloads without
 * timing arguments fill in the defaults from DistributedLockTemplate.
 */
package org.ixsavex.cloud.locks.util;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

/**
 * 基于Redisson的分布式锁模板实现
 */
public class SingleDistributedLockTemplate implements DistributedLockTemplate {

    private final RedissonClient redisson;

    public SingleDistributedLockTemplate(RedissonClient redisson) {
        this.redisson = redisson;
    }

    @Override
    public <T> T lock(DistributedLockCallback<T> callback, LockType lockType) {
        return lock(callback, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT, lockType);
    }

    @Override
    public <T> T lock(DistributedLockCallback<T> callback, long leaseTime, TimeUnit unit, LockType lockType) {
        RLock lock = getLock(callback.getLockName(), lockType);
        // leaseTime makes Redisson release the lock on its own after that span, even if unlock is
        // never reached.
        lock.lock(leaseTime, unit);
        return process(callback, lock);
    }

    @Override
    public <T> T tryLock(DistributedLockCallback<T> callback, LockType lockType) {
        return tryLock(callback, DEFAULT_WAIT_TIME, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT, lockType);
    }

    @Override
    public <T> T tryLock(DistributedLockCallback<T> callback, long waitTime, long leaseTime, TimeUnit unit,
                         LockType lockType) {
        RLock lock = getLock(callback.getLockName(), lockType);
        try {
            // A null result is ambiguous: it means either that the lock was not acquired or that
            // the callback itself returned null.
            return lock.tryLock(waitTime, leaseTime, unit) ? process(callback, lock) : null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption, because the
            // exception is swallowed here.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private <T> T process(DistributedLockCallback<T> callback, RLock lock) {
        try {
            return callback.process();
        } finally {
            // Unlock runs in finally so the lock is released even when the callback throws.
            lock.unlock();
        }
    }

    private RLock getLock(String lockName, LockType lockType) {
        // Read and write locks come from the same read-write lock keyed by lockName, so they
        // exclude each other. Any type other than these three falls through to a plain lock.
        switch (lockType) {
            case FAIR_LOCK:
                return redisson.getFairLock(lockName);
            case READ_LOCK:
                return redisson.getReadWriteLock(lockName).readLock();
            case WRITE_LOCK:
                return redisson.getReadWriteLock(lockName).writeLock();
            default:
                return redisson.getLock(lockName);
        }
    }
}
