/*
 * Gives EventRepositoryImpl its JedisPool, pointed at the same Redis as Boot's own connection.
 */
package com.selribex.klaus.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

@Configuration
public class RedisConfig {

    @Bean
    public JedisPool jedisPool(
            @Value("${spring.redis.host:localhost}") final String host,
            @Value("${spring.redis.port:6379}") final int port) {
        return new JedisPool(host, port);
    }
}
