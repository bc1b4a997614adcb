package net.garvolor.api.cms;

import java.util.List;
import java.util.Map;

import net.garvolor.model.cms.CmsArticle;
import net.garvolor.model.cms.CmsChannel;
import net.garvolor.model.cms.CmsChannelExt;
import net.garvolor.model.cms.CmsChannelTxt;
import net.garvolor.model.cms.CmsModel;

/**
 * 栏目管理接口
 *
 */
public interface ChannelManager {

    /**
     * 获取模型列表
     * @param tenantId
     * @param containDisabled
     * @param sortname
     * @param sortorder
     * @return
     */
    List<CmsModel> getModelList(String tenantId, boolean containDisabled, String sortname, String sortorder);

    /**
     * 查询栏目
     * @param tenantId
     * @param parentId
     * @return
     */
    List<CmsChannel> getChannelListByParentId(String tenantId, String parentId);

    /**
     * 根据标签查询栏目
     * @param tenantId 租户id
     * @param tag 标签
     * @param show 是否显示该栏目
     * @return List<CmsChannel>
     */
    List<CmsChannel> getChannelListByTag(String tenantId, String tag, boolean show);

    /**
     * 根据栏目名和客户id获取栏目
     * @param tenantId
     * @param chnlname
     * @param customID
     * @return
     */
    CmsChannel getChannelByNameAndcustomID(String tenantId, String chnlname, String customID);

    /**
     * 保存栏目
     * @param tenantId
     * @param bean
     * @param ext
     * @param txt
     * @param parentId
     * @param tpls
     * @return
     */
    boolean saveChannel(String tenantId, CmsChannel bean, CmsChannelExt ext, CmsChannelTxt txt, Integer parentId, Map<String, String> tpls);

    /**
     * 新建租户库栏目
     * @param tenantId
     * @param chnel
     * @param ext
     * @param txt
     * @param tpls
     * @return
     */
    boolean saveTenantChnl(String tenantId, List<Map<String, Object>> chnel, List<Map<String, Object>> ext, List<Map<String, Object>> txt, List<Map<String, Object>> tpls);

    /**
     * 删除栏目
     * @param tenantId
     * @param chnlname 栏目名称
     * @return
     */
    boolean deleteBychnlname(String tenantId, String chnlname);

    /**
     * 读取文档
     * @param tenantId
     * @param personId
     * @param path
     * @param type
     * @param rows
     * @param page
     * @return List<CmsArticle>
     */
    List<CmsArticle> getDocList(String tenantId, String personId, String path, int type, int rows, int page);

    /**
     * 根据栏目获取文章列表
     * @param tenantId 租户id
     * @param rows 每页显示行数
     * @param page 起始页
     * @param chnlId 栏目id
     * @return List<CmsArticle>
     */
    List<CmsArticle> getArticleListByChnlID(String tenantId, int chnlId, int rows, int page);

    /**
     * 获取文档文章
     * @param tenantId 租户id
     * @param userId
     * @param docId
     * @return
     */
    Map<String, Object> getDocText(String tenantId, String userId, String docId);

    /**
     * 根据根目录获取文件列表
     * @param tenantId
     * @param path 路径
     * @return
     */
    Map<String, Object> getTplFiletree(String tenantId, String path);

    /**
     * 获取所有模版
     * @param tenantId
     * @param path 路径
     * @return
     */
    Map<String, Object> getTpldirtree(String tenantId, String path);

    /**
     * 检查栏目中的文件是否存在
     * @param tenantId 租户id
     * @param chnlName 栏目名称
     * @param link 链接文件名
     * @return 有该文件返回true,反之返回false
     */
    boolean checkExists(String tenantId, String chnlName, String link);

    /**
     * 根据栏目统计一段时间内的新文章数量，
     * @param tenantId 租户id
     * @param customID
     * @param releasDate 发布时间
     * @return 大于0新文章系统数
     */
    int getNewCountByChnlid(String tenantId, String customID, String releasDate);

    /**
     * 根据栏目名获取栏目
     * @param tenantId 租户id
     * @param path 栏目名
     * @return CmsChannel
     */
    CmsChannel getChannelByPath(String tenantId, String path);

    /**
     * 保存文件到栏目
     * @param tenantId 租户id
     * @param authorName 作者名
     * @param authorId 作者id
     * @param origin 来源
     * @param title 标题
     * @param link 请求连接
     * @param channelName 栏目名称
     * @param releaseDate 日期时间
     * @return Map
     */
    Map<String, Object> saveArticle(String tenantId, String authorName, String authorId, String origin, String title, String link, String channelName, String releaseDate);

    /**
     * 保存文件到栏目
     * @param tenantId 租户id
     * @param authorName 作者名
     * @param authorId 作者id
     * @param origin 来源
     * @param title 标题
     * @param link 请求连接
     * @param channelName 栏目名称
     * @param releaseDate 日期时间
     * @param customStatus 类型
     * @param customID
     * @return Map
     */
    Map<String, Object> saveArticleByCustomID(String tenantId, String authorName, String authorId, String origin, String title, String link, String channelName, String releaseDate, String customStatus, String customID);

    /**
     * 根据客户id和栏目名删除文章
     * @param tenantId 租户id
     * @param channelName
     * @param customID
     * @return Map
     */
    Map<String, Object> deleteArticleByCustomID(String tenantId, String channelName, String customID);
}
