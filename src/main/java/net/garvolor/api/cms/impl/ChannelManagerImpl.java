/*
 * Forwards channel and article operations to a remote CMS service over HTTP. Each method builds a
 * URL from Y9CommonApiUtil.cmsBaseURL plus "/channelManager/<operation>.json?tenantId=". It puts
 * its arguments into NameValuePair form values, or, in the lookups by name and by path, into
 * URL-encoded query parameters. RemoteCallUtil then returns an object of the requested class, or
 * with the ByList variant a list of that class. Every method except getNewCountByChnlid catches
 * any exception, prints its stack trace and returns null or false, so a failed call and a null or
 * false answer look the same to callers.
 */
package net.garvolor.api.cms.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.cms.ChannelManager;
import net.garvolor.model.cms.CmsArticle;
import net.garvolor.model.cms.CmsChannel;
import net.garvolor.model.cms.CmsChannelExt;
import net.garvolor.model.cms.CmsChannelTxt;
import net.garvolor.model.cms.CmsModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class ChannelManagerImpl implements ChannelManager {

    /**
     * Created eagerly when the class loads; with the private constructor below, this is the
     * instance every getInstance call returns.
     */
    private static ChannelManager channelManager = new ChannelManagerImpl();

    private ChannelManagerImpl() {
    }

    public static ChannelManager getInstance() {
        return channelManager;
    }

    @Override
    public List<CmsModel> getModelList(String tenantId, boolean containDisabled, String sortname, String sortorder) {
        try {
            // tenantId goes into the query string unencoded and is sent again as a form parameter
            // below.
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getModels.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            // The boolean is sent as the text "true" or "false"; every form value travels as a
            // string.
            params.add(new NameValuePair("containDisabled", "" + containDisabled + ""));
            params.add(new NameValuePair("sortname", sortname));
            params.add(new NameValuePair("sortorder", sortorder));
            // The ByList call decodes the response as a list whose elements are CmsModel.
            List<CmsModel> modelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsModel.class);
            return modelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CmsChannel getChannelByNameAndcustomID(String tenantId, String chnlname, String customID) {
        try {
            // Encoding turns characters such as "&" and spaces into escapes, so a name "a&b"
            // becomes "a%26b" and cannot split the query string. A null tenantId stays null and
            // appears as the text "null". A null chnlname or customID makes URLEncoder throw,
            // which the catch turns into a null result.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            chnlname = URLEncoder.encode(chnlname, "UTF-8");
            customID = URLEncoder.encode(customID, "UTF-8");
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getChannelByNameAndcustomID.json?tenantId="
                    + tenantId + "&name=" + chnlname + "&customID=" + customID;
            // No form parameters are passed; all inputs travel in the already encoded query
            // string.
            CmsChannel channel = (CmsChannel) RemoteCallUtil.postCallRemoteService(url, null, CmsChannel.class);
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean saveChannel(String tenantId, CmsChannel bean, CmsChannelExt ext, CmsChannelTxt txt, Integer parentId,
            Map<String, String> tpls) {
        try {
            // Each object is first turned into a string by Y9JacksonUtil and only then
            // URL-encoded, so each form value carries the encoded text of its serialized object.
            String channel = Y9JacksonUtil.writeValueAsString(bean);
            String exts = Y9JacksonUtil.writeValueAsString(ext);
            String txts = Y9JacksonUtil.writeValueAsString(txt);
            String tpl = Y9JacksonUtil.writeValueAsString(tpls);
            // Here tenantId is URL-encoded and used only in the query string; it is not repeated
            // as a form parameter.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            channel = URLEncoder.encode(channel, "UTF-8");
            exts = URLEncoder.encode(exts, "UTF-8");
            txts = URLEncoder.encode(txts, "UTF-8");
            tpl = URLEncoder.encode(tpl, "UTF-8");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("bean", channel));
            params.add(new NameValuePair("ext", exts));
            params.add(new NameValuePair("txt", txts));
            params.add(new NameValuePair("tpl", tpl));
            // A null parentId is sent as the text "null"; 5 becomes "5".
            params.add(new NameValuePair("parentId", "" + parentId + ""));
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/saveChannel.json?tenantId=" + tenantId;
            // postCallRemoteService returns a plain Object, so it is cast to the Boolean type that
            // was requested.
            Boolean b = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            // Unboxing happens inside the try: if the call yields a null Boolean, the exception it
            // throws is caught and the method returns false.
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean saveTenantChnl(String tenantId, List<Map<String, Object>> chnel, List<Map<String, Object>> ext,
            List<Map<String, Object>> txt, List<Map<String, Object>> tpls) {
        try {
            // The four lists go through Y9JacksonUtil and URL encoding; tpl is handled after the
            // others, but all four are ready before the parameter list is built.
            String channel = Y9JacksonUtil.writeValueAsString(chnel);
            String exts = Y9JacksonUtil.writeValueAsString(ext);
            String txts = Y9JacksonUtil.writeValueAsString(txt);
            channel = URLEncoder.encode(channel, "UTF-8");
            exts = URLEncoder.encode(exts, "UTF-8");
            txts = URLEncoder.encode(txts, "UTF-8");
            String tpl = Y9JacksonUtil.writeValueAsString(tpls);
            tpl = URLEncoder.encode(tpl, "UTF-8");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("chnel", channel));
            params.add(new NameValuePair("ext", exts));
            params.add(new NameValuePair("txt", txts));
            params.add(new NameValuePair("tpl", tpl));
            // tenantId is sent raw here, both as a form value and in the query string.
            params.add(new NameValuePair("tenantId", tenantId));
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/saveTenantChnl.json?tenantId=" + tenantId + "";
            Boolean b = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteBychnlname(String tenantId, String chnlname) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlname", chnlname));
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/deleteBychnlname.json?tenantId=" + tenantId + "";
            Boolean b = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<String, Object> getTplFiletree(String tenantId, String path) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("path", path));
            params.add(new NameValuePair("tenantId", tenantId));
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getTplFiletree.json?tenantId=" + tenantId;
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, Object> getTpldirtree(String tenantId, String path) {
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getTpldirtree.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("path", path));
            params.add(new NameValuePair("tenantId", tenantId));
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<CmsArticle> getDocList(String tenantId, String personId, String path, int type, int rows, int page) {
        // A null path returns null without contacting the server; an empty path is still sent.
        if (path == null) {
            return null;
        }
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getDocList.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("path", path));
            // Numbers become decimal text, e.g. type 1, rows 20, page 2 send "1", "20" and "2".
            params.add(new NameValuePair("type", "" + type + ""));
            params.add(new NameValuePair("rows", "" + rows + ""));
            params.add(new NameValuePair("page", "" + page + ""));
            // Elements are decoded as CmsArticle.
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean checkExists(String tenantId, String chnlName, String path) {
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/checkExists.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlname", chnlName));
            params.add(new NameValuePair("path", path));
            // true only when the remote call answers true; false also covers any exception or a
            // null reply.
            Boolean b = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getNewCountByChnlid(String tenantId, String customID, String releasDate) {
        // There is no try block here, so failures of the remote call reach the caller instead of
        // being printed and swallowed as in the other methods.
        String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getNewCountByChnlid.json?tenantId=" + tenantId;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("tenantId", tenantId));
        params.add(new NameValuePair("customID", customID));
        params.add(new NameValuePair("releasDate", releasDate));
        // The reply is requested as int, cast to Integer and unboxed into the returned value.
        int b = (Integer) RemoteCallUtil.postCallRemoteService(url, params, int.class);
        return b;
    }

    @Override
    public Map<String, Object> getDocText(String tenantId, String userId, String docId) {
        try {
            // The document text comes back decoded into an untyped Map.
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getDocText.json?tenantId=" + tenantId + "";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("userId", userId));
            params.add(new NameValuePair("docId", docId));
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<CmsChannel> getChannelListByTag(String tenantId, String tag, boolean show) {
        // A null tag returns null with no request; an empty tag is still sent.
        if (tag == null) {
            return null;
        }
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getChannelListByTag.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("tag", tag));
            // show travels as "true" or "false".
            params.add(new NameValuePair("show", show + ""));
            List<CmsChannel> channelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsChannel.class);
            return channelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<CmsChannel> getChannelListByParentId(String tenantId, String parentId) {
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getChannelListByParentId.json?tenantId="
                    + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("parentId", parentId));
            List<CmsChannel> channelList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsChannel.class);
            return channelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<CmsArticle> getArticleListByChnlID(String tenantId, int chnlId, int rows, int page) {
        // Only negative ids are rejected: -1 returns null at once, while 0 and positive ids are
        // sent to the server.
        if (chnlId < 0) {
            return null;
        }
        try {
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getArticleListByChnlID.json?tenantId="
                    + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlId", "" + chnlId + ""));
            params.add(new NameValuePair("rows", "" + rows + ""));
            params.add(new NameValuePair("page", "" + page + ""));
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CmsChannel getChannelByPath(String tenantId, String path) {
        try {
            // The path is URL-encoded before it goes into the query, e.g. "news/local news"
            // becomes "news%2Flocal+news"; a null path makes URLEncoder throw and the method
            // returns null.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            path = URLEncoder.encode(path, "UTF-8");
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/getChannelByPath.json?tenantId=" + tenantId
                    + "&path=" + path;
            CmsChannel channel = (CmsChannel) RemoteCallUtil.postCallRemoteService(url, null, CmsChannel.class);
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, Object> saveArticle(String tenantId, String authorName, String authorId, String origin,
            String title, String link, String channelName, String releaseDate) {
        try {
            // Every argument, including releaseDate, is sent unchanged as a string form value; the
            // server's reply comes back as a Map.
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/saveArticle.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("authorName", authorName));
            params.add(new NameValuePair("authorId", authorId));
            params.add(new NameValuePair("origin", origin));
            params.add(new NameValuePair("title", title));
            params.add(new NameValuePair("link", link));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("releaseDate", releaseDate));
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, Object> saveArticleByCustomID(String tenantId, String authorName, String authorId, String origin,
            String title, String link, String channelName, String releaseDate, String status, String customID) {
        try {
            // Same parameters as saveArticle plus status and customID, posted to a separate
            // endpoint.
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/saveArticleByCustomID.json?tenantId="
                    + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("authorName", authorName));
            params.add(new NameValuePair("authorId", authorId));
            params.add(new NameValuePair("origin", origin));
            params.add(new NameValuePair("title", title));
            params.add(new NameValuePair("link", link));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("releaseDate", releaseDate));
            // The interface calls this value customStatus; it is sent under the form name
            // "status".
            params.add(new NameValuePair("status", status));
            params.add(new NameValuePair("customID", customID));
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, Object> deleteArticleByCustomID(String tenantId, String channelName, String customID) {
        try {
            // Deletes by channel name plus customID and returns the server's reply as a Map, or
            // null on any exception.
            String url = Y9CommonApiUtil.cmsBaseURL + "/channelManager/deleteArticleByCustomID.json?tenantId="
                    + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("customID", customID));
            Map<String, Object> b = (Map<String, Object>) RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
