/*
 * Serializable network work order model holding only a serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 网络工单
 */
public class NetWorkOrderInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
