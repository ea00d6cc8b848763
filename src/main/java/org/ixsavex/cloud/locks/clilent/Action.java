/*
 * Functional interface for a no-argument, no-result callback, usable as a lambda.
 */
package org.ixsavex.cloud.locks.clilent;

@FunctionalInterface
public interface Action {
    void action();
}
