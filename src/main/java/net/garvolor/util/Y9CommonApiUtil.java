/*
 * Holds the service base URLs and other settings as public static fields, fills them once when the
 * class loads, and offers one static getter per API manager. On load, the static initializer first
 * sets up the shared ObjectMapper. It then reads configuration from the Spring Environment through
 * Y9Context, or, when no Environment exists, from an application.properties resource on the
 * classpath. Base-URL keys pass through getProperty or getProperty2, which append a services/rest
 * path; the remaining keys are stored as read. Every field except charset is non-final, so any
 * caller can overwrite it after loading. Each getter forwards to the matching implementation's
 * getInstance() and keeps no object of its own.
 */
package net.garvolor.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.garvolor.api.assistSetting.CustomGroupManager;
import net.garvolor.api.assistSetting.impl.CustomGroupManagerImpl;
import net.garvolor.api.calendar.CalendarManager;
import net.garvolor.api.calendar.impl.CalendarManagerImpl;
import net.garvolor.api.cms.ChannelManager;
import net.garvolor.api.cms.CmsArticleManager;
import net.garvolor.api.cms.impl.ChannelManagerImpl;
import net.garvolor.api.cms.impl.CmsArticleManagerImpl;
import net.garvolor.api.cooperationState.CooperationStateManager;
import net.garvolor.api.cooperationState.impl.CooperationStateManagerImpl;
import net.garvolor.api.dataExchange.DocumentImportManager;
import net.garvolor.api.dataExchange.impl.DocumentImportManagerImpl;
import net.garvolor.api.datacenter.CmsInfoManagger;
import net.garvolor.api.datacenter.OfficeInfoManager;
import net.garvolor.api.datacenter.impl.CmsInfoManaggerImpl;
import net.garvolor.api.datacenter.impl.OfficeInfoManagerImpl;
import net.garvolor.api.item.AssociatedFileManager;
import net.garvolor.api.item.AttachmentManager;
import net.garvolor.api.item.ButtonOperationManager;
import net.garvolor.api.item.ChaoSongManager;
import net.garvolor.api.item.CommonSentencesManager;
import net.garvolor.api.item.CooperationFormManager;
import net.garvolor.api.item.DataCenterManager;
import net.garvolor.api.item.DataExchangeManager;
import net.garvolor.api.item.DocumentManager;
import net.garvolor.api.item.DraftManager;
import net.garvolor.api.item.EformManager;
import net.garvolor.api.item.EntrustManager;
import net.garvolor.api.item.ItemManager;
import net.garvolor.api.item.JobWantedFormManager;
import net.garvolor.api.item.NetWorkOrderInfoManager;
import net.garvolor.api.item.OnlineApproveManager;
import net.garvolor.api.item.OnlineAttachmentManager;
import net.garvolor.api.item.OpinionFrameTaskRoleBindManager;
import net.garvolor.api.item.OpinionManager;
import net.garvolor.api.item.OrganWordManager;
import net.garvolor.api.item.ProcessTrackManager;
import net.garvolor.api.item.RejectReasonManager;
import net.garvolor.api.item.ReminderManager;
import net.garvolor.api.item.RoleManager;
import net.garvolor.api.item.TransactionWordManager;
import net.garvolor.api.item.impl.AssociatedFileManagerImpl;
import net.garvolor.api.item.impl.AttachmentManagerImpl;
import net.garvolor.api.item.impl.ButtonOperationManagerImpl;
import net.garvolor.api.item.impl.ChaoSongManagerImpl;
import net.garvolor.api.item.impl.CommonSentencesManagerImpl;
import net.garvolor.api.item.impl.CooperationFormManagerImpl;
import net.garvolor.api.item.impl.DataCenterManagerImpl;
import net.garvolor.api.item.impl.DataExchangeManagerImpl;
import net.garvolor.api.item.impl.DocumentManagerImpl;
import net.garvolor.api.item.impl.DraftManagerImpl;
import net.garvolor.api.item.impl.EformManagerImpl;
import net.garvolor.api.item.impl.EntrustManagerImpl;
import net.garvolor.api.item.impl.ItemManagerImpl;
import net.garvolor.api.item.impl.JobWantedFormManagerImpl;
import net.garvolor.api.item.impl.NetWorkOrderInfoManagerImpl;
import net.garvolor.api.item.impl.OnlineApproveManagerImpl;
import net.garvolor.api.item.impl.OnlineAttachmentManagerImpl;
import net.garvolor.api.item.impl.OpinionFrameTaskRoleBindManagerImpl;
import net.garvolor.api.item.impl.OpinionManagerImpl;
import net.garvolor.api.item.impl.OrganWordManagerImpl;
import net.garvolor.api.item.impl.ProcessTrackManagerImpl;
import net.garvolor.api.item.impl.RejectReasonManagerImpl;
import net.garvolor.api.item.impl.ReminderManagerImpl;
import net.garvolor.api.item.impl.RoleManagerImpl;
import net.garvolor.api.item.impl.TransactionWordManagerImpl;
import net.garvolor.api.log.AccessLogManager;
import net.garvolor.api.log.impl.AccessLogManagerImpl;
import net.garvolor.api.process.DoingManager;
import net.garvolor.api.process.DoneManager;
import net.garvolor.api.process.HistoricActivityManager;
import net.garvolor.api.process.HistoricProcessManager;
import net.garvolor.api.process.HistoricTaskManager;
import net.garvolor.api.process.HistoricVariableManager;
import net.garvolor.api.process.IdentityManager;
import net.garvolor.api.process.ManagementManager;
import net.garvolor.api.process.MonitorManager;
import net.garvolor.api.process.OperationManager;
import net.garvolor.api.process.ProcessDefinitionManager;
import net.garvolor.api.process.ProcessTodoManager;
import net.garvolor.api.process.RepositoryManager;
import net.garvolor.api.process.RuntimeManager;
import net.garvolor.api.process.SearchManager;
import net.garvolor.api.process.TaskManager;
import net.garvolor.api.process.VariableManager;
import net.garvolor.api.process.WorkflowManager;
import net.garvolor.api.process.impl.DoingManagerImpl;
import net.garvolor.api.process.impl.DoneManagerImpl;
import net.garvolor.api.process.impl.HistoricActivityManagerImpl;
import net.garvolor.api.process.impl.HistoricProcessManagerImpl;
import net.garvolor.api.process.impl.HistoricTaskManagerImpl;
import net.garvolor.api.process.impl.HistoricVariableManagerImpl;
import net.garvolor.api.process.impl.IdentityManagerImpl;
import net.garvolor.api.process.impl.ManagementManagerImpl;
import net.garvolor.api.process.impl.MonitorManagerImpl;
import net.garvolor.api.process.impl.OperationManagerImpl;
import net.garvolor.api.process.impl.ProcessDefinitionManagerImpl;
import net.garvolor.api.process.impl.ProcessTodoManagerImpl;
import net.garvolor.api.process.impl.RepositoryManagerImpl;
import net.garvolor.api.process.impl.RuntimeManagerImpl;
import net.garvolor.api.process.impl.SearchManagerImpl;
import net.garvolor.api.process.impl.TaskManagerImpl;
import net.garvolor.api.process.impl.VariableManagerImpl;
import net.garvolor.api.process.impl.WorkflowManagerImpl;
import net.garvolor.api.sendEmail.SendEmailManager;
import net.garvolor.api.sendEmail.impl.SendEmailManagerImpl;
import net.garvolor.api.sendMsg.SendMsgManager;
import net.garvolor.api.sendMsg.impl.SendMsgManagerImpl;
import net.garvolor.api.sendSms.SendSms4WSDLManager;
import net.garvolor.api.sendSms.SendSmsHttpManager;
import net.garvolor.api.sendSms.SendSmsManager;
import net.garvolor.api.sendSms.SendWeChatManager;
import net.garvolor.api.sendSms.impl.SendSms4WSDLManagerImpl;
import net.garvolor.api.sendSms.impl.SendSmsHttpManagerImpl;
import net.garvolor.api.sendSms.impl.SendSmsManagerImpl;
import net.garvolor.api.sendSms.impl.SendWeChatManagerImpl;
import net.garvolor.api.soa.ServiceRegistryManager;
import net.garvolor.api.soa.impl.ServiceRegistryManagerImpl;
import net.garvolor.api.subscription.ArticleManager;
import net.garvolor.api.subscription.impl.ArticleManagerImpl;
import net.garvolor.api.syncTableSchema.SyncTableSchemaManager;
import net.garvolor.api.syncTableSchema.ipml.SyncTableSchemaManagerImpl;
import net.garvolor.api.todo.TodoTaskManager;
import net.garvolor.api.todo.impl.TodoTaskManagerImpl;
import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.api.userOnline.impl.UserOnlineManagerImpl;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.json.Y9DateFormat;

import org.springframework.core.env.Environment;

/**
 * Every member is static and no instance is created in this class, so it serves only as a holder
 * of settings and getters.
 */
public class Y9CommonApiUtil {

    // 统一使用utf-8
    public static final String charset = "UTF-8";

    // bpm的接口地址
    public static String bpmBaseURL = "";

    // cms的接口地址
    public static String cmsBaseURL = "";

    // 订阅收藏的接口地址
    public static String subscriptionBaseURL = "";

    public static String todoBaseURL = "";

    /**
     * Stored exactly as read, with no suffix; in the classpath branch a missing key leaves it
     * null, because Properties.getProperty returns null.
     */
    public static String msgpushURL = "";

    /**
     * The loader maps a missing key to "", so in either branch this field is not left null by
     * loading.
     */
    public static String todoTaskURLPrefix = "";

    /**
     * Read from y9.app.flowable.systemCNName as a plain value, with no URL suffix added.
     */
    public static String systemCNName4Risebpm = "";

    /**
     * Read from y9.feature.sso.serverUrlPrefix and kept as is; no services/rest path is added
     * here.
     */
    public static String casServerUrlPrefix = "";

    // 日历的接口地址
    public static String calendarURL = "";

    /**
     * Built from y9.common.smsBaseURL plus services/rest, for example "base" and "base/" both
     * become "base/services/rest".
     */
    public static String smsBaseURL = "";

    /**
     * Built from y9.common.assistSettingBaseURL with the services/rest suffix.
     */
    public static String assistSettingBaseURL = "";

    // itemAdmin的接口地址
    public static String itemAdminBaseURL = "";

    // dataCenter的接口地址
    public static String datacenterBaseURL = "";

    /**
     * Built from y9.common.cplaneBaseURL with the services/rest suffix.
     */
    public static String cplaneBaseURL = "";

    /**
     * Reads the same key, y9.common.calendarBaseURL, as calendarURL, so after loading both fields
     * hold the same string.
     */
    public static String calendarBaseURL = "";

    /**
     * The static block never assigns this field, so it keeps this literal unless other code
     * reassigns it.
     */
    public static String tenantId = "auth-tenantId";

    /**
     * Like tenantId, this field is not touched by the loader and keeps its literal value.
     */
    public static String userId = "auth-userId";

    /**
     * Built from y9.common.processAdminBaseURL with the services/rest suffix.
     */
    public static String processAdminBaseURL = "";

    /**
     * Built from y9.common.dataExchangeURL with the services/rest suffix.
     */
    public static String dataExchangeURL = "";

    /**
     * Taken from the key y9.common.flowableUIBaseURL, whose name differs from this field, plus the
     * services/rest suffix.
     */
    public static String flowableBaseURL = "";

    /**
     * Read from the top-level key systemName, which has no y9 prefix, and stored unchanged.
     */
    public static String systemName = "";

    public static String systemCNName = "";

    /**
     * Built from y9.common.soaBaseURL with the services/rest suffix.
     */
    public static String soaBaseURL = "";
    
    /**
     * Built from y9.common.logBaseURL with the services/rest suffix.
     */
    public static String logBaseURL = "";
    
    /**
     * Built from y9.common.userOnlineBaseURL with the services/rest suffix.
     */
    public static String userOnlineBaseURL = "";
    
    /**
     * Read from y9.app.log.accessLogSaveTarget; the loader puts "console" in its place when the
     * value is null.
     */
    public static String accessLogSaveTarget = "";
    
    /**
     * Read from y9.app.userOnline.userOnlineSaveTarget, with the same "console" default when null.
     */
    public static String userOnlineSaveTarget = "";
    
    /**
     * Filled only in the branch without an Environment; when Y9Context supplies one, it stays
     * empty. These two fields are declared above the static block, so they are set before it runs;
     * a static block placed above them would see null.
     */
    public static Properties properties = new Properties();
    /**
     * A single mapper shared by every user of this class, configured once in the static block.
     */
    public static ObjectMapper objectMapper = new ObjectMapper();

    // 读取配置文件
    static {
        // Unknown JSON properties are ignored instead of failing deserialization, so a payload
        // with extra fields still maps onto a class that lacks them.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // ObjectMapper uses this format both when it writes dates and when it parses them.
        Y9DateFormat sdf = new Y9DateFormat();
        objectMapper.setDateFormat(sdf);
        // This result chooses the source: a non-null Environment sends loading to the else branch,
        // and null sends it to the classpath files.
        Environment environment = Y9Context.getEnvironment();
        if (environment == null) {
            // Prints a hint asking for a Y9Context bean, then falls back to reading files itself.
            System.out.println("请创建Y9Context bean！");
            // getResourceAsStream returns null when the resource is absent, which is why the
            // stream is checked before loading.
            InputStream inputStream = Y9CommonApiUtil.class.getClassLoader()
                    .getResourceAsStream("application.properties");
            try {
                if (inputStream != null) {
                    // An IOException here is caught and ignored, so properties keeps whatever had
                    // been loaded before the failure.
                    properties.load(inputStream);
                    inputStream.close();
                }
            } catch (IOException e) {

            }
            // The second location is tried only when the first produced no entries; a first file
            // that exists but is empty also leads here.
            if (properties.isEmpty()) {
                inputStream =
                    Y9CommonApiUtil.class.getClassLoader().getResourceAsStream("properties/application.properties");
                try {
                    if (inputStream != null) {
                        properties.load(inputStream);
                        inputStream.close();
                    }
                } catch (IOException e) {

                }
            }
            // When neither file yields an entry, the class cannot initialize. An exception from a
            // static initializer reaches the first user as ExceptionInInitializerError, and later
            // uses of the class then fail with NoClassDefFoundError.
            if (properties.isEmpty()) {
                System.out.println("not found application.properties!");
                throw new IllegalStateException("not found application.properties!");
            }
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.setDateFormat(sdf);
            // Raw keys read with Properties.getProperty give null when absent; only some fields
            // below get an explicit default.
            msgpushURL = properties.getProperty("y9.common.msgpushURL");
            casServerUrlPrefix = properties.getProperty("y9.feature.sso.serverUrlPrefix");
            // Looks the key up twice, first to test for null and then to take the value.
            todoTaskURLPrefix = properties.getProperty("y9.common.todoTaskURLPrefix") == null ? ""
                : properties.getProperty("y9.common.todoTaskURLPrefix");
            systemCNName4Risebpm = properties.getProperty("y9.app.flowable.systemCNName");
            // getProperty2 reads from the properties loaded just above, so it must run after the
            // load steps.
            bpmBaseURL = getProperty2("y9.common.bpmBaseURL");
            cmsBaseURL = getProperty2("y9.common.cmsBaseURL");
            subscriptionBaseURL = getProperty2("y9.common.subscriptionBaseURL");
            todoBaseURL = getProperty2("y9.common.todoBaseURL");
            // calendarURL and calendarBaseURL further down read the same key.
            calendarURL = getProperty2("y9.common.calendarBaseURL");
            smsBaseURL = getProperty2("y9.common.smsBaseURL");
            assistSettingBaseURL = getProperty2("y9.common.assistSettingBaseURL");
            datacenterBaseURL = getProperty2("y9.common.datacenterBaseURL");
            itemAdminBaseURL = getProperty2("y9.common.itemAdminBaseURL");
            cplaneBaseURL = getProperty2("y9.common.cplaneBaseURL");
            calendarBaseURL = getProperty2("y9.common.calendarBaseURL");
            soaBaseURL = getProperty2("y9.common.soaBaseURL");
            logBaseURL = getProperty2("y9.common.logBaseURL");
            userOnlineBaseURL = getProperty2("y9.common.userOnlineBaseURL");
            processAdminBaseURL = getProperty2("y9.common.processAdminBaseURL");
            dataExchangeURL = getProperty2("y9.common.dataExchangeURL");
            // The key ends in flowableUIBaseURL, not flowableBaseURL.
            flowableBaseURL = getProperty2("y9.common.flowableUIBaseURL");
            // systemName and systemCNName come from top-level keys and may be null if those keys
            // are absent.
            systemName = properties.getProperty("systemName");
            systemCNName = properties.getProperty("systemCNName");
            accessLogSaveTarget = properties.getProperty("y9.app.log.accessLogSaveTarget");
            // A null value, for example from a missing key, falls back to "console"; an empty
            // string is kept as it is.
            if(null == accessLogSaveTarget) {
            	accessLogSaveTarget = "console";
            }
            // Same defaulting rule as accessLogSaveTarget.
            userOnlineSaveTarget = properties.getProperty("y9.app.userOnline.userOnlineSaveTarget");
            if(null == userOnlineSaveTarget) {
            	userOnlineSaveTarget = "console";
            }
        } else {
            // This branch assigns the same fields from the same keys as the branch above, but
            // reads them through Y9Context, and base URLs go through getProperty instead of
            // getProperty2; properties stays empty here.
            msgpushURL = Y9Context.getProperty("y9.common.msgpushURL");
            casServerUrlPrefix = Y9Context.getProperty("y9.feature.sso.serverUrlPrefix");
            // Calls Y9Context.getProperty twice for the same key, once for the null test and once
            // for the value.
            todoTaskURLPrefix = Y9Context.getProperty("y9.common.todoTaskURLPrefix") == null ? ""
                : Y9Context.getProperty("y9.common.todoTaskURLPrefix");
            systemCNName4Risebpm = Y9Context.getProperty("y9.app.flowable.systemCNName");
            bpmBaseURL = getProperty("y9.common.bpmBaseURL");
            cmsBaseURL = getProperty("y9.common.cmsBaseURL");
            subscriptionBaseURL = getProperty("y9.common.subscriptionBaseURL");
            todoBaseURL = getProperty("y9.common.todoBaseURL");
            // Fills calendarURL from the calendarBaseURL key, as in the other branch.
            calendarURL = getProperty("y9.common.calendarBaseURL");
            datacenterBaseURL = getProperty("y9.common.datacenterBaseURL");
            itemAdminBaseURL = getProperty("y9.common.itemAdminBaseURL");
            smsBaseURL = getProperty("y9.common.smsBaseURL");
            assistSettingBaseURL = getProperty("y9.common.assistSettingBaseURL");
            cplaneBaseURL = getProperty("y9.common.cplaneBaseURL");
            calendarBaseURL = getProperty("y9.common.calendarBaseURL");
            processAdminBaseURL = getProperty("y9.common.processAdminBaseURL");
            dataExchangeURL = getProperty("y9.common.dataExchangeURL");
            flowableBaseURL = getProperty("y9.common.flowableUIBaseURL");
            systemName = Y9Context.getProperty("systemName");
            systemCNName = Y9Context.getProperty("systemCNName");
            soaBaseURL = getProperty("y9.common.soaBaseURL");
            logBaseURL = getProperty("y9.common.logBaseURL");
            userOnlineBaseURL = getProperty("y9.common.userOnlineBaseURL");
            // If Y9Context returns null for this key, "console" is used instead.
            accessLogSaveTarget = Y9Context.getProperty("y9.app.log.accessLogSaveTarget");
            if(null == accessLogSaveTarget) {
            	accessLogSaveTarget = "console";
            }
            // Same null-to-"console" rule for the online-user save target.
            userOnlineSaveTarget = Y9Context.getProperty("y9.app.userOnline.userOnlineSaveTarget");
            if(null == userOnlineSaveTarget) {
            	userOnlineSaveTarget = "console";
            }
        }
    }

    /**
     * Turns an Environment value into a REST endpoint base by appending services/rest after
     * exactly one slash. For example, "base/" gives "base/services/rest", "base" gives the same,
     * and a missing key gives "/services/rest".
     */
    public static String getProperty(String prop) {
        String url = Y9Context.getProperty(prop);
        // A null lookup is treated as an empty string, so the method never returns null.
        if (url == null) {
            url = "";
        }
        // Checks for a trailing slash so that a value already ending in "/" does not produce a
        // double slash.
        if (url.endsWith("/")) {
            url += "services/rest";
        } else {
            url += "/services/rest";
        }
        return url;
    }

    /**
     * Works like getProperty but reads the static properties field instead of Y9Context. When the
     * Environment branch ran, properties is empty, so every call returns "/services/rest".
     */
    public static String getProperty2(String prop) {
        String url = properties.getProperty(prop);
        if (url == null) {
            url = "";
        }
        // Same slash handling as getProperty: "base/" and "base" both give "base/services/rest".
        if (url.endsWith("/")) {
            url += "services/rest";
        } else {
            url += "/services/rest";
        }
        return url;
    }

    public static TodoTaskManager getTodoManager() {
        return TodoTaskManagerImpl.getInstance();
    }

    public static ChannelManager getChannelManager() {
        return ChannelManagerImpl.getInstance();
    }

    public static CmsArticleManager getCmsArticleManager() {
        return CmsArticleManagerImpl.getInstance();
    }

    /**
     * The implementation is imported from the syncTableSchema.ipml package rather than an impl
     * package.
     */
    public static SyncTableSchemaManager getSyncTableSchemaManager() {
        return SyncTableSchemaManagerImpl.getInstance();
    }

    public static SendMsgManager getSendMsgManager() {
        return SendMsgManagerImpl.getInstance();
    }

    /**
     * getSmsManager below makes the same call, so both getters return what
     * SendSmsManagerImpl.getInstance() gives.
     */
    public static SendSmsManager getSendSmsManager() {
        return SendSmsManagerImpl.getInstance();
    }

    public static CalendarManager getCalendarManager() {
        return CalendarManagerImpl.getInstance();
    }

    public static ArticleManager getArticleManager() {
        return ArticleManagerImpl.getInstance();
    }

    public static OfficeInfoManager getOfficeInfoManager() {
        return OfficeInfoManagerImpl.getInstance();
    }

    public static CooperationStateManager getCooperationStateManager() {
        return CooperationStateManagerImpl.getInstance();
    }

    /**
     * The getter name keeps the CmsInfoManagger spelling of its interface, so callers must use
     * that exact name.
     */
    public static CmsInfoManagger getCmsInfoManagger() {
        return CmsInfoManaggerImpl.getInstance();
    }

    /**
     * 发送短信API
     *
     * @return SendSmsManager 发送短信api
     */
    public static SendSmsManager getSmsManager() {
        // Same result as getSendSmsManager; both names forward to one factory call.
        return SendSmsManagerImpl.getInstance();
    }

    /**
     * 发送短信API WSDL接口方式
     *
     * @return SendSms4WSDLManager 发送短信api WSDL接口方式
     */
    public static SendSms4WSDLManager getSms4WSDLManager() {
        // The WSDL-style SMS manager has its own implementation class, separate from the plain and
        // HTTP ones.
        return SendSms4WSDLManagerImpl.getInstance();
    }

    /**
     * 发送短信API Http接口方式
     *
     * @return SendSmsHttpManager 发送短信api
     */
    public static SendSmsHttpManager getSmsHttpManager() {
        // HTTP-style SMS sending is served by a third implementation class.
        return SendSmsHttpManagerImpl.getInstance();
    }

    /**
     * 发送微信API
     *
     * @return SendWeChatManager 微信发送api
     */
    public static SendWeChatManager getWeChatManager() {
        // WeChat sending belongs to the sendSms package, not to a package of its own.
        return SendWeChatManagerImpl.getInstance();
    }

    public static SendEmailManager getEmailManager() {
        return SendEmailManagerImpl.getInstance();
    }

    /**
     * Getters from here through getNetWorkOrderInfoManager return implementations from the
     * api.item.impl package.
     */
    public static ItemManager getItemManager() {
        return ItemManagerImpl.getInstance();
    }

    public static DocumentManager getDocumentManager() {
        return DocumentManagerImpl.getInstance();
    }

    public static EformManager getEformManager() {
        return EformManagerImpl.getInstance();
    }

    public static RoleManager getRoleManager() {
        return RoleManagerImpl.getInstance();
    }

    /**
     * ChaoSongManager is used under its own name, as declared in the item package.
     */
    public static ChaoSongManager getChaoSongManager() {
        return ChaoSongManagerImpl.getInstance();
    }

    public static TransactionWordManager getTransactionWordManager() {
        return TransactionWordManagerImpl.getInstance();
    }

    public static AttachmentManager getAttachmentManager() {
        return AttachmentManagerImpl.getInstance();
    }

    public static ProcessTrackManager getProcessTrackManager() {
        return ProcessTrackManagerImpl.getInstance();
    }

    public static DraftManager getDraftManager() {
        return DraftManagerImpl.getInstance();
    }

    public static ButtonOperationManager getButtonOperationManager() {
        return ButtonOperationManagerImpl.getInstance();
    }

    public static RejectReasonManager getRejectReasonManager() {
        return RejectReasonManagerImpl.getInstance();
    }

    public static OpinionManager getOpinionManager() {
        return OpinionManagerImpl.getInstance();
    }

    public static CommonSentencesManager getCommonSentencesManager() {
        return CommonSentencesManagerImpl.getInstance();
    }

    public static ReminderManager getReminderManager() {
        return ReminderManagerImpl.getInstance();
    }

    public static DataCenterManager getDataCenterManager() {
        return DataCenterManagerImpl.getInstance();
    }

    public static OrganWordManager getOrganWordManager() {
        return OrganWordManagerImpl.getInstance();
    }

    public static OnlineApproveManager getOnlineApproveManager() {
        return OnlineApproveManagerImpl.getInstance();
    }

    public static CooperationFormManager getCooperationFormManager() {
        return CooperationFormManagerImpl.getInstance();
    }

    public static JobWantedFormManager getJobWantedFormManager() {
        return JobWantedFormManagerImpl.getInstance();
    }

    public static OnlineAttachmentManager getOnlineAttachmentManager() {
        return OnlineAttachmentManagerImpl.getInstance();
    }

    public static OpinionFrameTaskRoleBindManager getOpinionFrameTaskRoleBindManager() {
        return OpinionFrameTaskRoleBindManagerImpl.getInstance();
    }

    public static EntrustManager getEntrustManager() {
        return EntrustManagerImpl.getInstance();
    }

    public static AssociatedFileManager getAssociatedFileManager() {
        return AssociatedFileManagerImpl.getInstance();
    }

    public static NetWorkOrderInfoManager getNetWorkOrderInfoManager() {
        return NetWorkOrderInfoManagerImpl.getInstance();
    }

    /********************** BPM相关API *****************************/

    public static HistoricActivityManager getHistoricActivityManager() {
        // Getters from here through getSearchManager return implementations from the
        // api.process.impl package.
        return HistoricActivityManagerImpl.getInstance();
    }

    public static HistoricProcessManager getHistoricProcessManager() {
        return HistoricProcessManagerImpl.getInstance();
    }

    public static HistoricTaskManager getHistoricTaskManager() {
        return HistoricTaskManagerImpl.getInstance();
    }

    public static HistoricVariableManager getHistoricVariableManager() {
        return HistoricVariableManagerImpl.getInstance();
    }

    public static IdentityManager getIdentityManager() {
        return IdentityManagerImpl.getInstance();
    }

    public static ManagementManager getManagementManager() {
        return ManagementManagerImpl.getInstance();
    }

    public static RepositoryManager getRepositoryManager() {
        return RepositoryManagerImpl.getInstance();
    }

    public static RuntimeManager getRuntimeManager() {
        return RuntimeManagerImpl.getInstance();
    }

    public static TaskManager getTaskManager() {
        return TaskManagerImpl.getInstance();
    }

    public static VariableManager getVariableManager() {
        // Each of these getters calls getInstance() anew on every call; this class stores none of
        // the results.
        return VariableManagerImpl.getInstance();
    }

    public static ProcessDefinitionManager getProcessDefinitionManager() {
        return ProcessDefinitionManagerImpl.getInstance();
    }

    public static ProcessTodoManager getProcessTodoManager() {
        return ProcessTodoManagerImpl.getInstance();
    }

    public static DoingManager getDoingManager() {
        return DoingManagerImpl.getInstance();
    }

    public static DoneManager getDoneManager() {
        return DoneManagerImpl.getInstance();
    }

    public static OperationManager getOperationManager() {
        return OperationManagerImpl.getInstance();
    }

    public static WorkflowManager getWorkflowManager() {
        return WorkflowManagerImpl.getInstance();
    }

    public static MonitorManager getMonitorManager() {
        return MonitorManagerImpl.getInstance();
    }

    public static SearchManager getSearchManager() {
        return SearchManagerImpl.getInstance();
    }

    public static AccessLogManager getAccessLogManager() {
        // Comes from the api.log package; the accessLogSaveTarget field above is public for any
        // class to read.
        return AccessLogManagerImpl.getInstance();
    }

    public static UserOnlineManager getUserOnlineManager() {
        // Comes from the api.userOnline package, alongside the userOnlineBaseURL and
        // userOnlineSaveTarget fields above.
        return UserOnlineManagerImpl.getInstance();
    }

    public static ServiceRegistryManager getServiceRegistryManager() {
        // Comes from the api.soa package; soaBaseURL above is built for that service group.
        return ServiceRegistryManagerImpl.getInstance();
    }

    public static DocumentImportManager getDocumentImportManager() {
        // Comes from the api.dataExchange package, unlike getDataExchangeManager below, which uses
        // the item package.
        return DocumentImportManagerImpl.getInstance();
    }

    public static DataExchangeManager getDataExchangeManager() {
        // Although its name matches the dataExchange package, this manager is imported from
        // api.item.impl.
        return DataExchangeManagerImpl.getInstance();
    }

    public static CustomGroupManager getCustomGroupManager() {
        // The last getter returns the assistSetting package's custom group implementation,
        // matching assistSettingBaseURL above.
        return CustomGroupManagerImpl.getInstance();
    }
}
