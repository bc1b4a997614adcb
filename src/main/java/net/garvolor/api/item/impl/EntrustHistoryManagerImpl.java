/*
 * Looks up entrust history records for an owner, optionally narrowed to one item, from the
 * /entrust/... endpoints of the service at Y9CommonApiUtil.itemAdminBaseURL. Each lookup needs a
 * non-empty tenantId, userId and ownerId, sends the tenant and user as headers, and
 * percent-encodes its query values. A 200 JSON array reply is read into a list of
 * EntrustHistoryModel. Missing ids, other statuses and caught exceptions all yield a new empty
 * list rather than null, so callers can iterate the result without a null check.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.item.EntrustHistoryManager;
import net.garvolor.model.itemAdmin.EntrustHistoryModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;

public class EntrustHistoryManagerImpl implements EntrustHistoryManager {
    public static EntrustHistoryManager entrustHistoryManager = new EntrustHistoryManagerImpl();

    public static EntrustHistoryManager getInstance() {
        return entrustHistoryManager;
    }

    /**
     * Lists entrust history entries for ownerId via /entrust/findOneByOwnerId; the reply is read
     * as a JSON array, so several entries may come back.
     */
    @Override
    public List<EntrustHistoryModel> findOneByOwnerId(String tenantId, String userId, String ownerId) {
        // ownerId is required here as well as the tenant and user ids; if any of them is null or
        // empty, no request is made and an empty list is returned.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // ownerId is percent-encoded so characters such as spaces or & cannot break the
                // query; for example a space becomes +.
                ownerId = (URLEncoder.encode(ownerId, "UTF-8"));
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);

                String url = Y9CommonApiUtil.itemAdminBaseURL + "/entrust/findOneByOwnerId?ownerId=" + ownerId;
                method.setPath(url);
                int code = client.executeMethod(method);
                // Only a 200 reply is parsed. Any other status skips this return, runs the finally
                // block, and reaches the empty-list return below.
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    List<EntrustHistoryModel> eHModelList = Y9JacksonUtil.readList(response, EntrustHistoryModel.class);
                    return eHModelList;
                }
            } catch (UnsupportedEncodingException e) {
                // Exceptions are only printed; control then falls through to the empty-list return
                // after the finally block.
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            return new ArrayList<EntrustHistoryModel>();
        } else {
            return new ArrayList<EntrustHistoryModel>();
        }
    }

    /**
     * Like findOneByOwnerId, but narrows the lookup to one item via
     * /entrust/findByOwnerIdAndItemId.
     */
    @Override
    public List<EntrustHistoryModel> findByOwnerIdAndItemId(String tenantId, String userId, String ownerId, String itemId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                ownerId = (URLEncoder.encode(ownerId, "UTF-8"));
                // Both query values are percent-encoded with UTF-8 before being joined into the
                // URL.
                itemId = (URLEncoder.encode(itemId, "UTF-8"));
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);

                String url = Y9CommonApiUtil.itemAdminBaseURL + "/entrust/findByOwnerIdAndItemId?ownerId=" + ownerId + "&itemId=" + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    List<EntrustHistoryModel> eHModelList = Y9JacksonUtil.readList(response, EntrustHistoryModel.class);
                    return eHModelList;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            // Reached after a non-200 reply or a caught exception, so these cases give an empty
            // list, not null.
            return new ArrayList<EntrustHistoryModel>();
        } else {
            return new ArrayList<EntrustHistoryModel>();
        }
    }
}
