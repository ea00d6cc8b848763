/*
 * Runs an action with no result under a named distributed lock of a chosen type by wrapping it as
 * a callback for the injected lock template, which acquires the lock, runs the action and releases
 * it.
 */
package org.ixsavex.cloud.locks.clilent;

import org.ixsavex.cloud.locks.util.DistributedLockCallback;
import org.ixsavex.cloud.locks.util.DistributedLockTemplate;
import org.ixsavex.cloud.locks.util.LockType;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 分布式锁管理器
 */
public class DistributedLockManager {

    @Autowired
    private DistributedLockTemplate distributedLockTemplate;

    public void lock(String lockName, LockType lockType, Action action) {
        distributedLockTemplate.lock(new DistributedLockCallback<Void>() {
            @Override
            public Void process() {
                // The callback returns null because the action yields nothing, and any exception
                // from the action propagates out through the template's lock call.
                action.action();
                return null;
            }

            @Override
            public String getLockName() {
                return lockName;
            }
        }, lockType);
    }
}
