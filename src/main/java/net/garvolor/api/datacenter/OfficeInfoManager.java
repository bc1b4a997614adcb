/*
 * Declares saves into the data center for office, history, e-form and subscription information,
 * each returning a boolean.
 */
package net.garvolor.api.datacenter;

import java.util.List;
import java.util.Map;

import net.garvolor.model.datacenter.HistoryInfo;
import net.garvolor.model.datacenter.OfficeInfo;
import net.garvolor.model.datacenter.SubscriptionInfo;

/**
 * 数据中心：办件信息接口
 */
public interface OfficeInfoManager {

    boolean saveOfficeInfo(String tenantId, String userId, OfficeInfo info);

    boolean saveHistoryInfo(String tenantId, String userId, List<HistoryInfo> list);

    /**
     * Takes an untyped map where the other saves take models or a list.
     */
    boolean saveEformInfo(String tenantId, String userId, Map<String, Object> map);

    boolean saveSubscripInfo(String tenantId, String userId, SubscriptionInfo info);
}
