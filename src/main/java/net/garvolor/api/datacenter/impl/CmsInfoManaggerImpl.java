/*
 * Sends a CmsInfo record to the data-center service at /cmsInfo/saveCmsInfo under
 * Y9CommonApiUtil.datacenterBaseURL after checking that the tenant and user ids are non-empty. The
 * record is serialized to JSON in the form field "info", the ids travel as header pairs, and the
 * Boolean reply becomes the result. Any exception, including unboxing a null reply, yields false.
 */
package net.garvolor.api.datacenter.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.datacenter.CmsInfoManagger;
import net.garvolor.model.datacenter.CmsInfo;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

public class CmsInfoManaggerImpl implements CmsInfoManagger {

    /**
     * Private so the static cmsInfoManagger field is the only instance.
     */
    private CmsInfoManaggerImpl() {}

    public static CmsInfoManagger cmsInfoManagger = new CmsInfoManaggerImpl();

    public static CmsInfoManagger getInstance() {
        return cmsInfoManagger;
    }

    /**
     * 保存CMS信息
     */
    @Override
    public boolean saveCmsInfo(String tenantId, String userId, CmsInfo info) {
        // Checked before serialization, so a missing id returns false without any remote call.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        try {
            String infoString = Y9JacksonUtil.writeValueAsString(info);
            String url = Y9CommonApiUtil.datacenterBaseURL + "/cmsInfo/saveCmsInfo";

            List<NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
            params.add(new org.apache.commons.httpclient.NameValuePair("info", infoString));

            Boolean b =
                RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
