package org.ixsavex.cloud.locks.util;

import java.util.concurrent.TimeUnit;

/**
 * 分布式锁模板接口
 *
 */
public interface DistributedLockTemplate {
    /**
     * Read in DEFAULT_TIME_UNIT, so 30000 is 30 seconds.
     */
    long DEFAULT_WAIT_TIME = 30000L;

    /**
     * Read in DEFAULT_TIME_UNIT, so 5000 is 5 seconds, shorter than DEFAULT_WAIT_TIME.
     */
    long DEFAULT_TIMEOUT = 5000L;

    /**
     * Both defaults are milliseconds. Callers passing their own numbers must pass a matching unit.
     */
    TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

    /**
     * 执行Lock ，
     *
     * @param <T>                回调任务返回类型
     * @param distributedLockCallback 回调任务
     * @param lockType
     * @return 回调任务返回结果
     */
    <T> T lock(DistributedLockCallback<T> distributedLockCallback, LockType lockType);

    /**
     * 执行Lock
     *
     * @param <T>                回调任务返回类型
     * @param distributedLockCallback 回调任务
     * @param leaseTime
     * @param unit
     * @param lockType
     * @return 回调任务返回结果
     */
    <T> T lock(DistributedLockCallback<T> distributedLockCallback, long leaseTime, TimeUnit unit,
               LockType lockType);

    /**
     * 尝试加锁
     *
     * @param <T>                回调任务返回类型
     * @param distributedLockCallback 回调任务
     * @param lockType
     * @return 回调任务返回结果
     */
    <T> T tryLock(DistributedLockCallback<T> distributedLockCallback, LockType lockType);

    /**
     * @param <T>                回调任务返回类型
     * @param distributedLockCallback 回调任务
     * @param lockType
     * @param waitTime
     * @param leaseTime
     * @param unit
     * @return 回调任务返回结果
     */
    <T> T tryLock(DistributedLockCallback<T> distributedLockCallback,
                  long waitTime, long leaseTime, TimeUnit unit,
                  LockType lockType);
}
