/*
 * Forwards each channel, template and article operation to a remote HTTP service and turns the
 * JSON reply into model objects, lists, maps or primitives. Each remote method follows one
 * pattern. It builds a fresh commons-httpclient client and POST method, puts its arguments into
 * form fields and/or the query string, and points the request at an endpoint under
 * GarvolorCommonUtil.cmsBaseURL. It then executes the request and, on status 200, parses the body
 * with the shared GarvolorCommonUtil.objectMapper. The class keeps no state between calls apart
 * from those two static values, so calls may come in any order. A non-200 status and each of the
 * caught I/O exceptions all end in the same neutral result (null, false or 0), so callers cannot
 * tell a failed request from an empty or negative answer.
 */
package net.garvolor.api.cms.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.cms.ChannelManager;
import net.garvolor.model.CmsArticle;
import net.garvolor.model.CmsChannel;
import net.garvolor.model.CmsChannelExt;
import net.garvolor.model.CmsChannelTxt;
import net.garvolor.model.CmsGroup;
import net.garvolor.model.CmsModel;
import net.garvolor.model.CmsWorkFlow;
import net.garvolor.util.GarvolorCommonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * cms栏目相关,远程调用接口实现
 */
public class ChannelManagerImpl implements ChannelManager {
    /**
     * Eagerly created single instance; it is the class's only field, so sharing it between callers
     * shares no request state.
     */
    private static ChannelManager channelManager = new ChannelManagerImpl();

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ChannelManagerImpl() {
        super();
    }

    /**
     * Returns the same instance on every call; it is built during class initialisation, which the
     * JVM runs once, so no locking is needed here.
     */
    public static ChannelManager getInstance() {
        return channelManager;
    }

    /**
     * 根据租户id,获取模型
     *
     * @param tenantId
     * @param containDisabled 是否包含禁用的模型
     * @param sortname
     * @param sortorder
     * @return
     */
    @Override
    public List<CmsModel> getModelList(String tenantId, boolean containDisabled, String sortname, String sortorder) {
        // A new client per call means no connection or cookie state is carried from one request to
        // the next.
        HttpClient client = new HttpClient();
        // Makes the form body of the POST be encoded as UTF-8, so non-ASCII field values reach the
        // server as UTF-8 bytes.
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        // Created without a target; the URL is only set by setPath below, after the form fields
        // are added.
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // The boolean travels as the text "true" or "false", because form fields are strings.
            method.addParameter("containDisabled", containDisabled + "");
            // sortname and sortorder are forwarded as given; no default is substituted here when
            // one is null.
            method.addParameter("sortname", sortname);
            method.addParameter("sortorder", sortorder);
            // tenantId is sent twice, in the form body and in the query string, and is
            // concatenated without URL encoding, so it is expected to hold only characters valid
            // in a query string; "t01" gives .../channelManager/getModels.json?tenantId=t01.
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getModels.json?tenantId=" + tenantId;
            method.setPath(url);
            // Blocks until the server answers; connection failures are thrown as HttpException or
            // IOException and land in the catch blocks below.
            int code = client.executeMethod(method);

            // getResponseBodyAsString has already decoded the body with the response's charset;
            // turning that string into UTF-8 bytes and back yields the same text for well-formed
            // strings.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Only exactly 200 counts as success; any other status, including other 2xx codes such
            // as 204, takes the null branch.
            if (code == 200) {
                // The constructed collection type makes the mapper build an ArrayList of CmsModel
                // objects rather than a list of generic maps, which a plain List.class target
                // would give.
                List<CmsModel> modelList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsModel.class));
                return modelList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            // Exceptions are only printed to standard error; control then falls through to the
            // final return, so the caller sees the same null as for a non-200 reply. Jackson parse
            // errors are IOException subclasses and end up here too.
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, since both branches of the status check
        // return.
        return null;
    }

    /**
     * 根据租户id,获取工作流
     *
     * @param tenantId
     * @return
     */
    @Override
    public List<CmsWorkFlow> getWorkFlow(String tenantId, String siteId) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // siteId goes only in the form body, while tenantId is both posted and put in the
            // query string.
            method.addParameter("siteId", siteId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getWorkFlow.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // A JSON array gives an ArrayList of CmsWorkFlow, with an empty array giving an
                // empty list; a JSON null body gives null, the same value as a failed call.
                List<CmsWorkFlow> flowList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsWorkFlow.class));
                return flowList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据租户id,获取组
     *
     * @param tenantId
     * @return
     */
    @Override
    public List<CmsGroup> getGroupList(String tenantId, String siteId) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Only siteId is posted; tenantId reaches the server solely through the query string
            // built on the next line.
            method.addParameter("siteId", siteId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getGroupList.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                List<CmsGroup> groupList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsGroup.class));
                return groupList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据栏目缩写获取栏目
     *
     * @param chnlname      栏目缩写
     * @param customID 自定义标识
     * @return
     */
    @Override
    public CmsChannel getChannelByNameAndcustomID(String tenantId, String chnlname, String customID) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Both values go into the query string, so they are URL-encoded here. URLEncoder turns
            // a space into "+" and "/" into "%2F", so "news/a b" becomes "news%2Fa+b". A null
            // argument makes encode throw NullPointerException, which none of the catch blocks
            // handle.
            chnlname = URLEncoder.encode(chnlname, "UTF-8");
            customID = URLEncoder.encode(customID, "UTF-8");
            // tenantId is appended as given, while the name and customID are the encoded forms;
            // this POST carries no form fields at all.
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getChannelByNameAndcustomID.json?" + "tenantId=" + tenantId + "&name=" + chnlname + "&customID="
                    + customID;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Binds the JSON object directly to CmsChannel; a JSON null body yields null,
                // indistinguishable from a failure.
                CmsChannel channel = GarvolorCommonUtil.objectMapper.readValue(response, CmsChannel.class);
                return channel;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存栏目
     *
     * @param bean
     * @param ext
     * @param txt
     * @param flowId 流程id
     * @param parentId  上级栏目id
     * @return
     */
    @Override
    public boolean saveChannel(String tenantId, CmsChannel bean, CmsChannelExt ext, CmsChannelTxt txt, Integer flowId, Integer[] viewGroupIds, Integer[] contriGroupIds, Integer parentId,
                               Map<String, String> tpls) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Each complex argument is turned into JSON and URL-encoded before being added as a
            // form field, and form encoding then applies a second layer, so the receiver has to
            // decode twice. For example, {"a":"x y"} becomes %7B%22a%22%3A%22x+y%22%7D here, and
            // on the wire each % becomes %25 and the + becomes %2B.
            String channel = GarvolorCommonUtil.objectMapper.writeValueAsString(bean);
            channel = URLEncoder.encode(channel, "UTF-8");
            String exts = GarvolorCommonUtil.objectMapper.writeValueAsString(ext);
            exts = URLEncoder.encode(exts, "UTF-8");
            String txts = GarvolorCommonUtil.objectMapper.writeValueAsString(txt);
            txts = URLEncoder.encode(txts, "UTF-8");
            // tpls serialises as a JSON object of string keys to string values; a null bean, ext,
            // txt or tpls serialises as the JSON literal null and is sent as that text.
            String tpl = GarvolorCommonUtil.objectMapper.writeValueAsString(tpls);
            tpl = URLEncoder.encode(tpl, "UTF-8");
            method.addParameter("bean", channel);
            method.addParameter("ext", exts);
            method.addParameter("txt", txts);
            method.addParameter("tpl", tpl);
            // A null array sends no field. Otherwise one field named viewGroupIds is added per
            // element, in array order, so {3, 5} posts viewGroupIds=3 and viewGroupIds=5. A null
            // element is sent as the text "null", because String.valueOf resolves to its Object
            // overload for an Integer.
            if (viewGroupIds != null) {
                for (Integer viewGroupId : viewGroupIds) {
                    method.addParameter("viewGroupIds", String.valueOf(viewGroupId));
                }
            }
            // Same repeated-field scheme under the separate name contriGroupIds, so the two id
            // lists stay apart in the request.
            if (contriGroupIds != null) {
                for (Integer contriGroupId : contriGroupIds) {
                    method.addParameter("contriGroupIds", String.valueOf(contriGroupId));
                }
            }

            // flowId and parentId are Integers concatenated into the query string, so a null one
            // arrives as the literal text null: flowId 3 with a null parentId gives
            // ...&flowId=3&parentId=null.
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/saveChannel.json?tenantId=" + tenantId + "&flowId=" + flowId + "&parentId="
                    + parentId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // The reply is read as a JSON boolean and unboxed on return; a JSON null body
                // would make that unboxing throw NullPointerException, which is not among the
                // caught types.
                Boolean b = GarvolorCommonUtil.objectMapper.readValue(response, Boolean.class);
                return b;
            } else {
                // Any non-200 status reads as an unsuccessful save, the same result as the server
                // answering false.
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存租户栏目
     *
     * @param chnel
     * @param ext
     * @param txt
     * @param tpls
     * @param tenantId
     * @return
     */
    @Override
    public boolean saveTenantChnl(String tenantId, List<Map<String, Object>> chnel, List<Map<String, Object>> ext, List<Map<String, Object>> txt, List<Map<String, Object>> tpls) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Each list of maps becomes a JSON array of objects and is URL-encoded before form
            // encoding, the same double layer as in saveChannel; the form fields are named chnel,
            // ext, txt and tpl.
            String channel = GarvolorCommonUtil.objectMapper.writeValueAsString(chnel);
            channel = URLEncoder.encode(channel, "UTF-8");
            String exts = GarvolorCommonUtil.objectMapper.writeValueAsString(ext);
            exts = URLEncoder.encode(exts, "UTF-8");
            String txts = GarvolorCommonUtil.objectMapper.writeValueAsString(txt);
            txts = URLEncoder.encode(txts, "UTF-8");
            String tpl = GarvolorCommonUtil.objectMapper.writeValueAsString(tpls);
            tpl = URLEncoder.encode(tpl, "UTF-8");

            method.addParameter("chnel", channel);
            method.addParameter("ext", exts);
            method.addParameter("txt", txts);
            method.addParameter("tpl", tpl);
            // tenantId is posted as a field in addition to being placed in the query string.
            method.addParameter("tenantId", tenantId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/saveTenantChnl.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                Boolean b = GarvolorCommonUtil.objectMapper.readValue(response, Boolean.class);
                return b;
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据栏目缩写删除栏目
     *
     * @param chnlname 栏目缩写
     * @return
     */
    @Override
    public boolean deleteBychnlname(String tenantId, String chnlname) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // The channel name goes in the form body, which the client encodes itself, so unlike
            // getChannelByNameAndcustomID it needs no manual URL encoding.
            method.addParameter("chnlname", chnlname);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/deleteBychnlname.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Returns the server's boolean; failures also give false, so false on its own does
                // not show what happened to the channel.
                Boolean b = GarvolorCommonUtil.objectMapper.readValue(response, Boolean.class);
                return b;
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取模板文件树
     *
     * @param tenantId
     * @param path
     * @return
     */
    @Override
    public Map<String, Object> getTplFiletree(String tenantId, String path) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // path is form-encoded by the client, so slashes and non-ASCII characters can be
            // passed without prior encoding.
            method.addParameter("path", path);
            method.addParameter("tenantId", tenantId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getTplFiletree.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Read with the raw Map class, so nested JSON objects come back as maps and arrays
                // as lists; the unchecked assignment to Map<String, Object> holds because JSON
                // object keys are strings.
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取模板文件夹树
     *
     * @param tenantId
     * @param path
     * @return
     */
    @Override
    public Map<String, Object> getTpldirtree(String tenantId, String path) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("path", path);
            method.addParameter("tenantId", tenantId);
            // Same request shape and result handling as getTplFiletree; only the endpoint segment
            // getTpldirtree differs.
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getTpldirtree.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts tenant, person, path, type and paging values and returns the reply as a list of
     * CmsArticle; it returns null when path is null or the call fails.
     */
    @Override
    public List<CmsArticle> getDocList(String tenantId, String personId, String path, int type, int rows, int page) {
        // A null path returns null before any request is made, the same value a failed request
        // gives.
        if (path == null) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("personId", personId);
            method.addParameter("path", path);
            // type, rows and page are posted as decimal text; no range check is applied here, so 0
            // or negative values reach the server unchanged.
            method.addParameter("type", type + "");
            method.addParameter("rows", rows + "");
            method.addParameter("page", page + "");
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getDocList.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                List<CmsArticle> articleList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsArticle.class));
                return articleList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断栏目是否存在
     *
     * @param chnlName
     * @param path
     * @return
     */
    @Override
    public boolean checkExists(String tenantId, String chnlName, String path) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // The form field is named chnlname in lower case, although the Java parameter is
            // chnlName.
            method.addParameter("chnlname", chnlName);
            method.addParameter("path", path);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/checkExists.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // The server's boolean is unboxed for return; false also covers every failure, so
                // a false result may mean the request did not complete rather than that the
                // channel is absent.
                Boolean b = GarvolorCommonUtil.objectMapper.readValue(response, Boolean.class);
                return b;
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 根据chnlid统计新文章数
     *
     * @param customID
     * @param releasDate 当前发布时间
     * @return
     */
    @Override
    public int getNewCountByChnlid(String tenantId, String customID, String releasDate) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("customID", customID);
            // releasDate is passed as the caller's string, without parsing or reformatting.
            method.addParameter("releasDate", releasDate);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getNewCountByChnlid.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Parses the body as an Integer and unboxes it into the int; a JSON null would
                // throw NullPointerException at this assignment, outside the caught types.
                int b = GarvolorCommonUtil.objectMapper.readValue(response, Integer.class);
                return b;
            } else {
                // 0 stands both for a count of zero and for a failed call.
                return 0;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts the tenant, user and document ids and returns the JSON object reply as a map, or null
     * on any failure.
     */
    @Override
    public Map<String, Object> getDocText(String tenantId, String userId, String docId) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("userId", userId);
            method.addParameter("docId", docId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getDocText.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the channels matching a tag as a list of CmsChannel; show is forwarded as a flag,
     * and null comes back for a null tag or a failed call.
     */
    @Override
    public List<CmsChannel> getChannelListByTag(String tenantId, String tag, boolean show) {
        // A null tag returns null without calling the server.
        if (tag == null) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("tag", tag);
            // show is sent as the text "true" or "false".
            method.addParameter("show", show + "");
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getChannelListByTag.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                List<CmsChannel> channelList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsChannel.class));
                return channelList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据上级栏目id获取栏目
     *
     * @param parentId 上级栏目id
     * @return
     */
    @Override
    public List<CmsChannel> getChannelListByParentId(String tenantId, String parentId) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // parentId is a String here, unlike the Integer in saveChannel, and is posted as a
            // form field rather than concatenated into the URL.
            method.addParameter("parentId", parentId);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getChannelListByParentId.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Parsed into an ArrayList of CmsChannel; an empty JSON array gives an empty list,
                // which callers can tell apart from the null of a failure.
                List<CmsChannel> channelList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsChannel.class));
                return channelList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据栏目id获取文档
     *
     * @param chnlId
     * @param rows
     * @param page
     * @return
     */
    @Override
    public List<CmsArticle> getArticleListByChnlID(String tenantId, int chnlId, int rows, int page) {
        // Negative ids return null without a request; 0 is let through and sent as "0".
        if (chnlId < 0) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("chnlId", chnlId + "");
            // rows and page go out as decimal text without bounds checks.
            method.addParameter("rows", rows + "");
            method.addParameter("page", page + "");
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getArticleListByChnlID.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                List<CmsArticle> articleList = GarvolorCommonUtil.objectMapper.readValue(response,
                        GarvolorCommonUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, CmsArticle.class));
                return articleList;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据租户id和访问链接获取一个栏目
     *
     * @param tenantId
     * @param path
     * @return
     */
    @Override
    public CmsChannel getChannelByPath(String tenantId, String path) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // path goes into the query string, so it is URL-encoded: "/news/2" becomes
            // "%2Fnews%2F2". A null path throws NullPointerException from encode, which is not
            // caught.
            path = URLEncoder.encode(path, "UTF-8");
            // No form fields are added; all data travels in the URL and the request body is empty.
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/getChannelByPath.json?" + "tenantId=" + tenantId + "&path=" + path;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                CmsChannel channel = GarvolorCommonUtil.objectMapper.readValue(response, CmsChannel.class);
                return channel;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存我的站点文档
     *
     * @param tenantId
     * @param authorName
     * @param authorId
     * @param origin
     * @param title
     * @param link
     * @param channelName
     * @param releaseDate
     * @return
     */
    @Override
    public Map<String, Object> saveArticle(String tenantId, String authorName, String authorId, String origin, String title, String link, String channelName, String releaseDate) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // All eight values are posted as form fields without null or format checks, so any
            // validation happens on the remote side.
            method.addParameter("tenantId", tenantId);
            method.addParameter("authorName", authorName);
            method.addParameter("authorId", authorId);
            method.addParameter("origin", origin);
            method.addParameter("title", title);
            method.addParameter("link", link);
            method.addParameter("channelName", channelName);
            method.addParameter("releaseDate", releaseDate);

            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/saveArticle.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // The JSON object reply is returned as a map; null means a non-200 status, a
                // caught exception or a JSON null body.
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据自定义标识保存文档
     * @param tenantId
     * @param authorName
     * @param authorId
     * @param origin
     * @param title
     * @param link
     * @param channelName
     * @param releaseDate
     * @param status
     * @param customID
     * @return
     */
    @Override
    public Map<String, Object> saveArticleByCustomID(String tenantId, String authorName, String authorId, String origin, String title, String link, String channelName, String releaseDate, String status,
                                                     String customID) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("authorName", authorName);
            method.addParameter("authorId", authorId);
            method.addParameter("origin", origin);
            method.addParameter("title", title);
            method.addParameter("link", link);
            method.addParameter("channelName", channelName);
            method.addParameter("releaseDate", releaseDate);
            // status and customID are the only fields added beyond those that saveArticle posts;
            // they go to the saveArticleByCustomID endpoint.
            method.addParameter("status", status);
            method.addParameter("customID", customID);

            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/saveArticleByCustomID.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据自定义标识删除文档
     * @param tenantId
     * @param channelName
     * @param customID
     * @return
     */
    @Override
    public Map<String, Object> deleteArticleByCustomID(String tenantId, String channelName, String customID) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // Posts the channel name and customID as form fields alongside tenantId.
            method.addParameter("channelName", channelName);
            method.addParameter("customID", customID);
            String url = GarvolorCommonUtil.cmsBaseURL + "/channelManager/deleteArticleByCustomID.json?tenantId=" + tenantId;
            method.setPath(url);
            int code = client.executeMethod(method);

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // Unlike deleteBychnlname, the reply is parsed as a JSON object map rather than a
                // boolean, and a null result covers both failure and a JSON null body.
                Map<String, Object> b = GarvolorCommonUtil.objectMapper.readValue(response, Map.class);
                return b;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
