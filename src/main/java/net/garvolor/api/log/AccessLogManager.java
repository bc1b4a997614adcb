/*
 * Declares the access-log API: three ways to store an AccessLog that differ only in whether the
 * caller waits, plus queries that return a string list or result maps filtered by tenant,
 * organization, operation or time.
 */
package net.garvolor.api.log;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import net.garvolor.model.AccessLog;

/**
 * 日志api
 *
 */
public interface AccessLogManager {
	/**
     * 保存日志到远程服务器
     * @param log
     * @return 是否保存成功
     */
    public boolean saveLog(AccessLog log);
    
    /**
     * 保存日志到远程服务器
     * @param log
     */
    public void saveLogAsync(AccessLog log);
    
    /**
     * 异步保存日志，调用者发送后立即返回，无需等待结果
     * @param log
     */
    public void asyncSaveLog(final AccessLog log);

    public List<String> searchLog(String tenantId, String loginName, long startTime, long endTime);

    public Map<String, Object> findByOperateType(String operateType, Integer page, Integer rows);

    public Map<String, Object> findByOrgType(String tenantId, String orgId, String orgType, String operateType,
        Integer page, Integer rows);

    /**
     * Unlike searchLog, which takes start and end as long values, this query takes them as strings
     * and declares ParseException.
     */
    public Map<String, Object> search(String logLevel, String success, String operateType, String operateName,
        String userName, String userHostIP, String startTime, String endTime, Integer page, Integer rows)
        throws ParseException;

    public Map<String, Object> getModuleCount(String orgId, String orgType, String tenantID, String startDay,
        String endDay);
}
