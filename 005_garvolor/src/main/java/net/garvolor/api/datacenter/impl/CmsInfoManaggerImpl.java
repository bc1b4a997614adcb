/*
 * Posts a CmsInfo record, serialized to JSON, to the data-center service's /cmsInfo/saveCmsInfo
 * endpoint and reports the server's boolean answer.
 */
package net.garvolor.api.datacenter.impl;

import net.garvolor.api.datacenter.CmsInfoManagger;
import net.garvolor.model.datacenter.CmsInfo;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * 通用 CMS表单 - 统计接口实现
 * 
 */
public class CmsInfoManaggerImpl implements CmsInfoManagger {

    /**
     * Private, so the only instance is the static one below.
     */
    private CmsInfoManaggerImpl() {}

    public static CmsInfoManagger cmsInfoManagger = new CmsInfoManaggerImpl();

    public static CmsInfoManagger getInstance() {
        return cmsInfoManagger;
    }

    @Override
    public boolean saveCmsInfo(String tenantId, String userId, CmsInfo info) {
        // isEmpty rejects null and "" but lets whitespace-only ids through.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Inside the try, so a serialization error becomes a false result.
            String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(info);
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("info", infoString);
            String url = Y9CommonApiUtil.datacenterBaseURL + "/cmsInfo/saveCmsInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Expects a bare JSON boolean; a null reply unboxes with an exception that the catch
            // turns into false.
            Boolean b = (Boolean)Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Frees the connection on every exit, then closes connections idle for zero
            // milliseconds, that is, all idle ones.
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
    }

}
