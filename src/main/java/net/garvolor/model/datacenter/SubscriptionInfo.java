/*
 * Serializable data-center subscription model holding only a serialVersionUID.
 */
package net.garvolor.model.datacenter;

import java.io.Serializable;

/**
 * 数据中心的订阅信息
 */
public class SubscriptionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
