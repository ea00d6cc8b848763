/*
 * Registers the lock template and lock manager beans only when a RedissonClient bean exists,
 * evaluated after Redisson auto-configuration so that client is already defined when the condition
 * is checked.
 */
package org.ixsavex.cloud.locks.conf;

import org.ixsavex.cloud.locks.clilent.DistributedLockManager;
import org.ixsavex.cloud.locks.util.DistributedLockTemplate;
import org.ixsavex.cloud.locks.util.SingleDistributedLockTemplate;
import org.redisson.api.RedissonClient;
import org.redisson.spring.starter.RedissonAutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;

/**
 * 分布式锁配置类，配置{@link DistributedLockTemplate}，{@link DistributedLockManager}对象
 *
 */
@ConditionalOnBean(value = RedissonClient.class)
@AutoConfigureAfter(value = RedissonAutoConfiguration.class)
public class DistributedLockConfig {

    @Bean
    public DistributedLockTemplate distributedLockTemplate(RedissonClient redisson) {
        // The template wraps the injected Redisson client, so any locking it performs goes through
        // that client.
        return new SingleDistributedLockTemplate(redisson);
    }

    @Bean
    public DistributedLockManager distributedLockManager() {
        return new DistributedLockManager();
    }

}
