/*
 * Lock kinds a caller passes to the template's lock and tryLock methods.
 */
package org.ixsavex.cloud.locks.util;

/**
 * @Description 锁类型枚举
 */
public enum LockType {
    REENTRANT_LOCK,
    FAIR_LOCK,
    READ_LOCK,
    WRITE_LOCK;
}
