/*
 * Client for the channel part of a remote CMS service. Each method appends a fixed endpoint path
 * to the shared base URL in Y9CommonApiUtil.cmsBaseURL and builds a list of form fields. It hands
 * both to RemoteCallUtil, which posts the request and maps the JSON reply to the requested type or
 * to a list of it. No state is kept between calls except the one instance that getInstance
 * returns. Every method except the object-based saveChannel catches any exception, prints its
 * stack trace and returns null or false. The object-based save methods turn model objects into
 * JSON strings with Y9JacksonUtil before sending them.
 */
package net.garvolor.api.cms.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.cms.ChannelManager;
import net.garvolor.model.cms.CmsChannel;
import net.garvolor.model.cms.CmsChannelExt;
import net.garvolor.model.cms.CmsChannelTxt;
import net.garvolor.model.cms.CmsChnlTplSelection;
import net.garvolor.model.cms.CmsModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * @ClassName: ChannelManagerImpl
 */
public class ChannelManagerImpl implements ChannelManager {
    /**
     * Created eagerly when the class is initialized. Because the constructor below is private,
     * this is the only instance, and getInstance always returns this same object.
     */
    private static ChannelManager channelManager = new ChannelManagerImpl();

    private ChannelManagerImpl() {
        // do nothing
    }

    public static ChannelManager getInstance() {
        return channelManager;
    }

    /**
     * 
     * @param tenantId
     * @param containDisabled 是否包含禁用栏目
     * @param sortname 排序字段
     * @param sortorder 排序方式：asc,desc
     * @return
     */
    @Override
    public List<CmsModel> getModelList(String tenantId, String containDisabled, String sortname, String sortorder) {
        // The four filter arguments become form fields as they stand. containDisabled + "" turns a
        // null argument into the text "null", so the field is still sent.
        try {
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getModels.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("containDisabled", containDisabled + ""));
            params.add(new NameValuePair("sortname", sortname));
            params.add(new NameValuePair("sortorder", sortorder));
            // The reply is mapped to a list of CmsModel. Any failure while building the URL,
            // posting or decoding goes to the catch below.
            List<CmsModel> modelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsModel.class);
            return modelList;
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller that the request failed, and the printed stack trace is the
            // only record of the cause.
            return null;
        }
    }

    @Override
    public Map<String, Object> getTplFiletree(String tenantId, String path) {
        // Asks for the template file tree under path for this tenant and returns the decoded JSON
        // object as a plain map.
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("path", path));
            params.add(new NameValuePair("tenantId", tenantId));
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getTplFiletree.json").toString();
            // The cast is unchecked, so the types of the values inside the map depend on how
            // RemoteCallUtil decoded the JSON reply.
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Object> getTpldirtree(String tenantId, String path) {
        try {
            // Same request as the file-tree call, but aimed at the directory-tree endpoint. It
            // returns the decoded map, or null on any exception.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getTpldirtree.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("path", path));
            params.add(new NameValuePair("tenantId", tenantId));
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CmsChannelExt getChannelExtByChnId(String tenantId, Integer chnId) {
        try {
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelExtByChnId.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            // chnId + "" gives "12" for an id of 12 and the text "null" for a null id. A null id
            // is therefore still sent, not rejected here.
            params.add(new NameValuePair("chnId", chnId + ""));
            // The reply is decoded into the channel's CmsChannelExt record. A failed call returns
            // null, as the catch shows.
            CmsChannelExt ext = RemoteCallUtil.postCallRemoteService(url, params, CmsChannelExt.class);
            return ext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CmsChannelTxt getChannelTxtByChnId(String tenantId, Integer chnId) {
        try {
            // Counterpart of getChannelExtByChnId for the channel's text record. It uses the same
            // two fields and the same null-on-failure rule.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelTxtByChnId.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnId", chnId + ""));
            CmsChannelTxt txt = RemoteCallUtil.postCallRemoteService(url, params, CmsChannelTxt.class);
            return txt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CmsChnlTplSelection> getChnlTplSelectionByChnId(String tenantId, Integer chnId) {
        try {
            // Fetches the template selections stored for one channel as a list. Null means the
            // request failed.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChnlTplSelectionByChnId.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnId", chnId + ""));
            List<CmsChnlTplSelection> tplList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsChnlTplSelection.class);
            return tplList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CmsChannel> getChannelListByParentId(String tenantId, Integer parentId) {
        try {
            // Lists the direct children of parentId. A null parentId is sent as the text "null"
            // because of the + "" conversion.
            String url =
                new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelListByParentId.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("parentId", parentId + ""));
            List<CmsChannel> channelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsChannel.class);
            return channelList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public CmsChannel getChannelByNameAndcustomID(String tenantId, String chnlname, String customID) {
        try {
            // Name and custom id are URL-encoded as UTF-8 before they become form fields, so "a b"
            // is sent as "a+b". A null value makes URLEncoder.encode throw, and the catch turns
            // that into a null return.
            chnlname = URLEncoder.encode(chnlname, "UTF-8");
            customID = URLEncoder.encode(customID, "UTF-8");
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelByNameAndcustomID.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            // The encoded channel name goes out under the field name "name". deleteBychnlname and
            // checkNameOrPathExists use "chnlname" instead.
            params.add(new NameValuePair("name", chnlname));
            params.add(new NameValuePair("customID", customID));
            CmsChannel channel = RemoteCallUtil.postCallRemoteService(url, params, CmsChannel.class);
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CmsChannel getChannelByPath(String tenantId, String path) {
        try {
            // 对path进行URLEncoder编码处理
            path = URLEncoder.encode(path, "UTF-8");
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelByPath.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("path", path));
            CmsChannel channel = RemoteCallUtil.postCallRemoteService(url, params, CmsChannel.class);
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CmsChannel> getChannelListByTag(String tenantId, String tag, boolean show) {
        // A null tag returns null at once without any remote call. A null result from this method
        // therefore means either that there was no tag or that the call failed.
        if (tag == null) {
            return null;
        }
        try {
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/getChannelListByTag.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("tag", tag));
            // The primitive flag is sent as the text "true" or "false".
            params.add(new NameValuePair("show", String.valueOf(show)));
            List<CmsChannel> channelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsChannel.class);
            return channelList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean saveChannel(String tenantId, CmsChannel bean, CmsChannelExt ext, CmsChannelTxt txt, Integer parentId,
        List<CmsChnlTplSelection> tpls) {
        // This method has no try block, so any exception from JSON serialization or from the
        // remote call reaches the caller. The channel, extension, text and template list each
        // travel as one JSON string field.
        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair("tenantId", tenantId));
        params.add(new NameValuePair("bean", Y9JacksonUtil.writeValueAsString(bean)));
        params.add(new NameValuePair("ext", Y9JacksonUtil.writeValueAsString(ext)));
        params.add(new NameValuePair("txt", Y9JacksonUtil.writeValueAsString(txt)));
        params.add(new NameValuePair("tpl", Y9JacksonUtil.writeValueAsString(tpls)));
        // A null parentId is sent as the text "null", so the decision about a missing parent rests
        // with the remote side.
        params.add(new NameValuePair("parentId", parentId + ""));
        String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/saveChannel.json").toString();
        // The reply is decoded as a Boolean and unboxed on return to the primitive boolean in the
        // signature.
        Boolean b = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
        return b;

    }

    @Override
    public boolean saveTenantChnl(String tenantId, CmsChannel chnel, CmsChannelExt ext, CmsChannelTxt txt,
        List<CmsChnlTplSelection> tpl) {
        // Sends the channel under the field name "chnel", with ext, txt and the template
        // selections as JSON. No parent id is sent, unlike saveChannel. Any exception gives false.
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("chnel", Y9JacksonUtil.writeValueAsString(chnel)));
            params.add(new NameValuePair("ext", Y9JacksonUtil.writeValueAsString(ext)));
            params.add(new NameValuePair("txt", Y9JacksonUtil.writeValueAsString(txt)));
            params.add(new NameValuePair("tpl", Y9JacksonUtil.writeValueAsString(tpl)));
            params.add(new NameValuePair("tenantId", tenantId));
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/saveTenantChnl.json").toString();
            Boolean b = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean deleteBychnlname(String tenantId, String chnlname) {
        // Deletes by channel name, not by id. The remote Boolean is passed back, and false also
        // stands for any exception raised on the way.
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlname", chnlname));
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/deleteBychnlname.json").toString();
            Boolean b = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Boolean checkNameOrPathExists(String tenantId, String chnlName, String path) {
        try {
            String url =
                new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/checkNameOrPathExists.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlname", chnlName));
            params.add(new NameValuePair("path", path));
            Boolean b = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            // The Boolean reply is returned boxed and unchanged.
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            // False covers two cases here: a remote answer of false, and a request that threw.
            return false;
        }
    }

    @Override
    public boolean saveChannel(String tenantId, String channelJson, String extJson, String txtJson, Integer parentId, String tpls) {
        // Takes the channel, extension, text and template selections as ready-made JSON strings
        // and forwards them unchanged. It uses the same field names as saveTenantChnl, plus
        // parentId as text.
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("chnel", channelJson));
            params.add(new NameValuePair("ext", extJson));
            params.add(new NameValuePair("txt", txtJson));
            params.add(new NameValuePair("tpl", tpls));
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("parentId", parentId + ""));
            // Posts to the same saveTenantChnl endpoint as the saveTenantChnl method. The only
            // difference in the request is the extra parentId field.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/channelManager/saveTenantChnl.json").toString();
            Boolean b = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
