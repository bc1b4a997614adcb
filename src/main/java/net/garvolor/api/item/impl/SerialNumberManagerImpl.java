/*
 * Gets serial numbers for an item from the item-admin service. autoSerialNumber returns the reply
 * mapped to a SerialNumberModel, and getNumber returns it as a String. Each method sends one POST
 * with the tenant and user ids as headers and yearMonth and itemId in the query string, with no
 * form body. A missing id, a non-200 status or a caught failure gives null, and each call closes
 * its own connection.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.item.SerialNumberManager;
import net.garvolor.model.itemAdmin.SerialNumberModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Unlike the other managers shown, this class has no static shared instance or getInstance
 * accessor.
 */
public class SerialNumberManagerImpl implements SerialNumberManager {

    @Override
    public SerialNumberModel autoSerialNumber(String tenantId, String userId, String yearMonth, String itemId) {
        // yearMonth is not checked, so a null yearMonth is sent as the text null.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            // POST is used even though every value travels in the URL.
            HttpMethod method = new PostMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/serialNumber/getNumber?yearMonth=" + yearMonth + "&itemId=" + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    // A non-200 status gives null, the same result as a missing id.
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // Jackson binds the JSON object's fields to SerialNumberModel; a reply it cannot
                // bind raises an exception that is caught below as an IOException, and the method
                // returns null.
                SerialNumberModel serialNumberModel =
                    Y9CommonApiUtil.objectMapper.readValue(response, SerialNumberModel.class);
                return serialNumberModel;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            // Reached after a printed failure in the try block.
            return null;
        }
    }

    @Override
    public String getNumber(String tenantId, String userId, String yearMonth, String itemId) {

        // Same checks as autoSerialNumber: yearMonth may be empty or null.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpMethod method = new PostMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Same query as autoSerialNumber, sent to the getNumberString path instead.
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/serialNumber/getNumberString?yearMonth=" + yearMonth + "&itemId="
                        + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The body must be a JSON string literal, so a reply of "A-1" with its quotes
                // gives A-1 without them; unquoted text fails to parse and the method returns
                // null.
                String number = Y9CommonApiUtil.objectMapper.readValue(response, String.class);
                return number;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            // Reached after a printed failure in the try block.
            return null;
        }
    }
}
