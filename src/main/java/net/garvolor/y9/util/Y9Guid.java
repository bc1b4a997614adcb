/*
 * Generates a 32-character hexadecimal key from a random UUID with its hyphens removed.
 */
package net.garvolor.y9.util;

import java.util.UUID;

/**
 * 生成主键
 */
public class Y9Guid {

    public static String genGuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
