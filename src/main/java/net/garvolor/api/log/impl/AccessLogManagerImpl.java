/*
 * Sends access log records to standard output or to a remote log service, and queries that service
 * for stored records. Callers share one instance from getInstance; it keeps no state of its own
 * and reads the save target and the base URL from static fields of Y9CommonApiUtil on every call.
 * Both other save methods go through saveLog, one on the calling thread and one on a new thread.
 * searchLog builds its own HttpClient GET with URL-encoded query values, while the other queries
 * pass name/value pairs to RemoteCallUtil and return the decoded JSON map.
 */
package net.garvolor.api.log.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.log.AccessLogManager;
import net.garvolor.model.AccessLog;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.time.FastDateFormat;

public class AccessLogManagerImpl implements AccessLogManager {

    private AccessLogManagerImpl() {
    }

    /**
     * Public and not final, so other code may reassign it, and getInstance then returns whatever
     * it holds.
     */
    public static AccessLogManager logManager = new AccessLogManagerImpl();

    public static AccessLogManager getInstance() {
        return logManager;
    }

    /**
     * Returns true after printing to the console; otherwise it returns the remote service's
     * Boolean reply. Any exception from serializing or from the remote call is printed and becomes
     * false.
     */
    @Override
    public boolean saveLog(AccessLog accessLog) {
        boolean result = false;
        try {
            // 若为控制台打印日志
            if ("console".equals(Y9CommonApiUtil.accessLogSaveTarget)) {
                System.out.println(accessLog);
                result = true;
            } else {
                String accessLogJson = Y9JacksonUtil.writeValueAsString(accessLog);
                String url = Y9CommonApiUtil.logBaseURL + "/accessLog/save";

                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("accessLogJson", accessLogJson));

                Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
                // A null reply throws a NullPointerException on unboxing here, and the catch below
                // turns that into false.
                result = ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Calls saveLog on the caller's thread and drops its boolean, so the caller waits until the
     * remote call ends.
     */
    @Override
    public void saveLogAsync(AccessLog accessLog) {
        saveLog(accessLog);
    }

    /**
     * 异步保存AccessLog
     */
    @Override
    public void asyncSaveLog(final AccessLog accessLog) {
        // Each call starts its own thread, and the boolean from saveLog is dropped, so the caller
        // never learns whether the save worked.
        new Thread() {
            @Override
            public void run() {
                try {
                    saveLog(accessLog);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 查询指定时间段内 日志
     * 
     * @param tenantId 租户id, 此参数为必选参数
     * @param loginName 登录名, 此参数为必选参数
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return List<String> 查询结果
     */
    @Override
    public List<String> searchLog(String tenantId, String loginName, final long startTime, final long endTime) {
        // FastDateFormat is thread-safe; a long argument is read as epoch milliseconds and
        // formatted in the JVM's default time zone.
        FastDateFormat fdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
        HttpClient client = new HttpClient();
        GetMethod method = new GetMethod();
        // UTF-8 decodes response bodies that declare no charset.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        String startTimeStr;
        String endTimeStr;
        try {
            startTimeStr = fdf.format(startTime);
            endTimeStr = fdf.format(endTime);
            // A null tenantId stays null and is concatenated into the URL below as the text null.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            // The space in the formatted time becomes '+' and each ':' becomes "%3A", so the value
            // survives as one query parameter.
            startTimeStr = URLEncoder.encode(startTimeStr, "UTF-8");
            endTimeStr = URLEncoder.encode(endTimeStr, "UTF-8");
            // A null loginName makes URLEncoder throw a NullPointerException, which no catch here
            // handles; it propagates after the finally block runs.
            loginName = URLEncoder.encode(loginName, "UTF-8");
            String url =
                Y9CommonApiUtil.logBaseURL + "/accessLog/searchLog.json?startTime=" + startTimeStr + "&endTime="
                    + endTimeStr + "&loginName=" + loginName + "&tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);
            // Any status other than 200, including other 2xx codes, yields null.
            if (code != 200) {
                return null;
            } else {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The body must be a JSON array of strings.
                List<String> strList = Y9JacksonUtil.readList(response, String.class);
                return strList;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The client is created per call with the default SimpleHttpConnectionManager, which
            // the cast relies on; shutting it down closes its connection.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        return null;
    }

    /**
     * 根据操作类型查询
     * 
     * @param operateType 操作类型
     * @param page 页码
     * @param rows 每页行数
     * @return 查询结果
     */
    @Override
    public Map<String, Object> findByOperateType(String operateType, Integer page, Integer rows) {
        String url = Y9CommonApiUtil.logBaseURL + "/accessLog/findByOperateType";

        // String.valueOf turns a null page or rows into the text null.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("operateType", operateType));
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("rows", String.valueOf(rows)));

        // Map.class decodes to a raw map, hence the unchecked cast.
        @SuppressWarnings("unchecked")
        Map<String, Object> ret = RemoteCallUtil.getCallRemoteService(url, params, Map.class);
        return ret;
    }

    @Override
    public Map<String, Object> findByOrgType(String tenantId, String orgId, String orgType, String operateType,
        Integer page, Integer rows) {
        String url = Y9CommonApiUtil.logBaseURL + "/accessLog/findByOrgType";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tenantId", tenantId));
        params.add(new NameValuePair("orgId", orgId));
        params.add(new NameValuePair("orgType", orgType));
        params.add(new NameValuePair("operateType", operateType));
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("rows", String.valueOf(rows)));

        @SuppressWarnings("unchecked")
        Map<String, Object> ret = RemoteCallUtil.getCallRemoteService(url, params, Map.class);
        return ret;
    }

    /**
     * startTime and endTime are sent unchanged as strings, so the caller chooses their format.
     */
    @Override
    public Map<String, Object> search(String logLevel, String success, String operateType, String operateName,
        String userName, String userHostIP, String startTime, String endTime, Integer page, Integer rows)
        throws ParseException {
        String url = Y9CommonApiUtil.logBaseURL + "/accessLog/search";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("logLevel", logLevel));
        params.add(new NameValuePair("success", success));
        params.add(new NameValuePair("operateType", operateType));
        params.add(new NameValuePair("operateName", operateName));
        params.add(new NameValuePair("userName", userName));
        params.add(new NameValuePair("userHostIP", userHostIP));
        params.add(new NameValuePair("startTime", startTime));
        params.add(new NameValuePair("endTime", endTime));
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("rows", String.valueOf(rows)));

        @SuppressWarnings("unchecked")
        Map<String, Object> ret = RemoteCallUtil.getCallRemoteService(url, params, Map.class);
        return ret;
    }

    @Override
    public Map<String, Object> getModuleCount(String orgId, String orgType, String tenantID, String startDay,
        String endDay) {
        String url = Y9CommonApiUtil.logBaseURL + "/accessLog/getModuleCount";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orgId", orgId));
        params.add(new NameValuePair("orgType", orgType));
        // The key is spelled tenantID here, unlike the tenantId key that findByOrgType sends.
        params.add(new NameValuePair("tenantID", tenantID));
        params.add(new NameValuePair("startDay", startDay));
        params.add(new NameValuePair("endDay", endDay));

        @SuppressWarnings("unchecked")
        Map<String, Object> ret = RemoteCallUtil.getCallRemoteService(url, params, Map.class);
        return ret;
    }

}
