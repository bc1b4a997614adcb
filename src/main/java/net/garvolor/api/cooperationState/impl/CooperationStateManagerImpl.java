/*
 * Client-side wrapper that forwards cooperation-state operations (save, update, list, delete,
 * recover) to a remote service under Y9CommonApiUtil.cplaneBaseURL. Every method follows the same
 * path: reject missing tenant or user ids, build the URL from the base plus a fixed path, put
 * tenantId and userId into header pairs and the operation's arguments into form pairs, then hand
 * both to RemoteCallUtil.postCallRemoteServiceWhithHeader with the expected result type. Any
 * exception is printed and turned into a neutral result (false, or the empty map for the list), so
 * callers never see a throw. Callers reach the single shared instance through getInstance.
 */
package net.garvolor.api.cooperationState.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.api.cooperationState.CooperationStateManager;
import net.garvolor.model.cooperationState.CooperationStateModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

public class CooperationStateManagerImpl implements CooperationStateManager {

    /**
     * Private so outside code goes through the shared instance below rather than constructing its
     * own.
     */
    private CooperationStateManagerImpl() {}

    /**
     * Created eagerly when the class loads; the class keeps no per-call state, so this one
     * instance serves all callers.
     */
    public static CooperationStateManager cooperationStateManager = new CooperationStateManagerImpl();

    public static CooperationStateManager getInstance() {
        return cooperationStateManager;
    }

    /**
     * 保存协作办理情况
     * @param tenantId 租户Id
     * @param userId 用户Id
     * @param info 协作表实体
     */
    @Override
    public boolean saveCooperationState(String tenantId, String userId, CooperationStateModel info) {
        // isEmpty only rejects null and "", so a whitespace-only tenantId or userId is not caught
        // here and is still sent.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        try {
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/saveCooperationState";
            // The model travels as a JSON string in the single form field "info"; a serialization
            // failure lands in the catch and yields false.
            String infoString = Y9JacksonUtil.writeValueAsString(info);
            List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("info", infoString));
            Boolean b =
                RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
            // Unboxing: a null reply throws NullPointerException here, which the catch below turns
            // into false.
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 更新协作办理状态
     */
    @Override
    public boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String itemBox, String endTime, String opinionStr) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        // Unlike the id check above, these two checks use trim, so "  " for processInstanceId or
        // taskId is rejected as well.
        if (processInstanceId == null || processInstanceId.trim().equals("")) {
            return false;
        }
        if (taskId == null || taskId.trim().equals("")) {
            return false;
        }
        try {
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/updateCooperationState";
            List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("processInstanceId", processInstanceId));
            params.add(new NameValuePair("taskId", taskId));
            // The form key is the lower-case "itembox", which differs from the parameter name;
            // itemBox, endTime and opinionStr are not checked and may be sent as null.
            params.add(new NameValuePair("itembox", itemBox));
            params.add(new NameValuePair("endTime", endTime));
            params.add(new NameValuePair("opinionStr", opinionStr));
            Boolean b =
                RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 协作办理情况列表
     */
    @Override
    public Map<String, Object> cooperationStateList(String tenantId, String userId, String searchName, Integer page,
        Integer rows) {
        // Starts empty so that the early returns and the exception path hand back a non-null empty
        // map.
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return map;
        }
        // Catches a whitespace-only userId, which StringUtils.isEmpty above lets through.
        if (userId == null || userId.trim().equals("")) {
            return map;
        }
        try {
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/cooperationStateList";
            List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // userId is sent twice, once as a header and once as a form field.
            params.add(new NameValuePair("userId", userId));
            params.add(new NameValuePair("searchName", searchName));
            // Null paging values get defaults: page null and rows null become "0" and "1"; page 2
            // with rows null becomes "2" and "1".
            params.add(new NameValuePair("page", String.valueOf(page == null ? 0 : page)));
            params.add(new NameValuePair("rows", String.valueOf(rows == null ? 1 : rows)));
            // The raw Map.class result is assigned unchecked to Map<String, Object>; if the call
            // throws, map keeps the empty instance created above.
            map = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Map.class);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 删除协作办理情况
     */
    @Override
    public boolean deleteCooperationState(String tenantId, String userId, String processInstanceId) {
        // All three ids are required and checked in one expression; only processInstanceId goes in
        // the form body.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        try {
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/deleteCooperationState";
            List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("processInstanceId", processInstanceId));
            Boolean b =
                RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Same contract as deleteCooperationState: posts processInstanceId to the recover path and
     * returns the service's Boolean, or false on missing ids or any exception.
     */
    @Override
    public boolean recoverCooperationState(String tenantId, String userId, String processInstanceId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        if (StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        try {
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/recoverCooperationState";
            List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
            headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
            headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("processInstanceId", processInstanceId));
            Boolean b =
                RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
