package org.ixsavex.cloud.locks.util;

/**
 * 分布式锁回调接口
 */
public interface DistributedLockCallback<T> {

    /**
     * 在锁中执行业务方法
     *
     * @return 业务需要返回的结果
     */
    T process();

    /**
     * 确定锁Key
     *
     * @return key
     */
    String getLockName();
}
