/*
 * Reads deployment settings once, in the static initializer, into public static fields: base URLs,
 * system names and log or online-user save targets. It then hands out API manager objects, each
 * through its implementation class's getInstance. Settings come from one of two sources. If
 * Y9Context has no Environment, they are read from classpath files: application.yml first, then
 * application.properties. Otherwise each key is read through Y9Context.getProperty. Most base URLs
 * are passed through getProperty or getProperty2, which append "services/rest" with exactly one
 * slash. The fields hold their final values only after class initialization, and any code can
 * reassign them.
 */
package net.garvolor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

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
import net.garvolor.api.item.DataCenterManager;
import net.garvolor.api.item.DataExchangeManager;
import net.garvolor.api.item.DocumentManager;
import net.garvolor.api.item.DraftManager;
import net.garvolor.api.item.EformManager;
import net.garvolor.api.item.EntrustManager;
import net.garvolor.api.item.ItemManager;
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
import net.garvolor.api.item.impl.DataCenterManagerImpl;
import net.garvolor.api.item.impl.DataExchangeManagerImpl;
import net.garvolor.api.item.impl.DocumentManagerImpl;
import net.garvolor.api.item.impl.DraftManagerImpl;
import net.garvolor.api.item.impl.EformManagerImpl;
import net.garvolor.api.item.impl.EntrustManagerImpl;
import net.garvolor.api.item.impl.ItemManagerImpl;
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
import net.garvolor.api.todo.TodoTaskManager;
import net.garvolor.api.todo.impl.TodoTaskManagerImpl;
import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.api.userOnline.impl.UserOnlineManagerImpl;
import net.garvolor.y9.Y9Context;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class Y9CommonApiUtil {

	/**
	 * REST root built from y9.common.cmsBaseURL. The empty literal is replaced during class
	 * initialization, and the result is never shorter than "/services/rest", even when the key is
	 * missing.
	 */
	public static String cmsBaseURL = "";

	public static String subscriptionBaseURL = "";

	public static String todoBaseURL = "";

	/**
	 * Taken raw from y9.common.msgpushURL without the REST suffix, so it is null when the key is
	 * absent.
	 */
	public static String msgpushURL = "";

	public static String todoTaskURLPrefix = "";

	/**
	 * Raw value of y9.app.flowable.systemCNName, which may be null when the key is missing.
	 */
	public static String systemCNName4Risebpm = "";

	public static String casServerUrlPrefix = "";

	/**
	 * Filled from the same key as calendarBaseURL, y9.common.calendarBaseURL, so the two fields
	 * end up equal.
	 */
	public static String calendarURL = "";

	public static String smsBaseURL = "";

	public static String itemAdminBaseURL = "";

	public static String datacenterBaseURL = "";

	public static String cplaneBaseURL = "";

	public static String calendarBaseURL = "";

	/**
	 * The static initializer never assigns this field, so it keeps this literal unless other code
	 * writes to it.
	 */
	public static String tenantId = "auth-tenantId";

	/**
	 * Like tenantId, not assigned by the static initializer.
	 */
	public static String userId = "auth-userId";

	// process
	public static String processAdminBaseURL = "";

	/**
	 * REST root built from y9.common.dataExchangeURL, with the suffix added as for the other base
	 * URLs.
	 */
	public static String dataExchangeURL = "";

	/**
	 * Read from the key y9.common.flowableUIBaseURL, not from a key matching the field name.
	 */
	public static String flowableBaseURL = "";

	/**
	 * Read from the top-level key systemName with no y9 prefix, and left null if absent.
	 */
	public static String systemName = "";

	public static String systemCNName = "";

	public static String soaBaseURL = "";

	public static String logBaseURL = "";
	
	public static String userOnlineBaseURL = "";

	/**
	 * Falls back to "console" when y9.app.log.accessLogSaveTarget is not configured, so it is
	 * never null after initialization.
	 */
	public static String accessLogSaveTarget = "";

	public static String userOnlineSaveTarget = "";

	/**
	 * Shared store for settings loaded from classpath files. Only the no-Environment branch fills
	 * it. In the Y9Context branch it stays an empty Properties object, so getProperty2 would then
	 * yield only "/services/rest".
	 */
	public static Properties properties;

	static {
		// The field is given an empty Properties before anything else runs, so getProperty2 and
		// getApplicationProperties never see null. This holds even on the Y9Context branch.
		properties = new Properties();
		// A null Environment selects direct file loading. A non-null one routes every lookup
		// through Y9Context.getProperty instead.
		Environment en = Y9Context.getEnvironment();
		if (en == null) {
			YamlPropertiesFactoryBean yaml = new YamlPropertiesFactoryBean();
			// Only application.yml at the classpath root is read. YamlPropertiesFactoryBean
			// flattens nested YAML into dotted keys such as y9.common.cmsBaseURL, which the
			// lookups below rely on.
			yaml.setResources(new Resource[] {new ClassPathResource("application.yml")});
			// This replaces the empty Properties created above. The YAML result is then the object
			// that getApplicationProperties loads into.
			properties = yaml.getObject();
			// An empty YAML result triggers the properties-file fallback. That fallback throws
			// IllegalStateException if no file supplies entries, and the JVM surfaces it from this
			// static block as ExceptionInInitializerError.
			if (properties.isEmpty()) {
				getApplicationProperties();
			}
			msgpushURL = properties.getProperty("y9.common.msgpushURL");
			casServerUrlPrefix = properties.getProperty("y9.feature.sso.serverUrlPrefix");
			// The lookup runs twice. The first call only tests for null, so that a missing key
			// becomes "" instead of null.
			todoTaskURLPrefix = (properties.getProperty("y9.common.todoTaskURLPrefix") == null ? ""
					: properties.getProperty("y9.common.todoTaskURLPrefix"));
			systemCNName4Risebpm = properties.getProperty("y9.app.flowable.systemCNName");
			// Each REST root goes through getProperty2, which reads the same Properties object
			// filled above.
			cmsBaseURL = getProperty2("y9.common.cmsBaseURL");
			subscriptionBaseURL = getProperty2("y9.common.subscriptionBaseURL");
			todoBaseURL = getProperty2("y9.common.todoBaseURL");
			calendarURL = getProperty2("y9.common.calendarBaseURL");
			smsBaseURL = getProperty2("y9.common.smsBaseURL");
			datacenterBaseURL = getProperty2("y9.common.datacenterBaseURL");
			itemAdminBaseURL = getProperty2("y9.common.itemAdminBaseURL");
			cplaneBaseURL = getProperty2("y9.common.cplaneBaseURL");
			calendarBaseURL = getProperty2("y9.common.calendarBaseURL");
			soaBaseURL = getProperty2("y9.common.soaBaseURL");
			logBaseURL = getProperty2("y9.common.logBaseURL");
			userOnlineBaseURL = getProperty2("y9.common.userOnlineBaseURL");

			// process
			processAdminBaseURL = getProperty2("y9.common.processAdminBaseURL");
			dataExchangeURL = getProperty2("y9.common.dataExchangeURL");
			flowableBaseURL = getProperty2("y9.common.flowableUIBaseURL");

			// The next two lookups are unprefixed top-level keys.
			systemName = properties.getProperty("systemName");
			systemCNName = properties.getProperty("systemCNName");

			// Read raw with no URL suffix. The null check below supplies the "console" default.
			accessLogSaveTarget = properties.getProperty("y9.app.log.accessLogSaveTarget");
			if (accessLogSaveTarget == null) {
				accessLogSaveTarget = "console";
			}

			// Same defaulting rule as accessLogSaveTarget: a missing key gives "console".
			userOnlineSaveTarget = properties.getProperty("y9.app.userOnline.userOnlineSaveTarget");
			if (userOnlineSaveTarget == null) {
				userOnlineSaveTarget = "console";
			}
		} else {
			// Same keys as the file branch, but read through Y9Context. The raw values use
			// Y9Context.getProperty directly, and the REST roots use getProperty rather than
			// getProperty2.
			msgpushURL = Y9Context.getProperty("y9.common.msgpushURL");
			casServerUrlPrefix = Y9Context.getProperty("y9.feature.sso.serverUrlPrefix");
			// As in the file branch, a missing prefix is coerced to "" by a second lookup of the
			// same key.
			todoTaskURLPrefix = (Y9Context.getProperty("y9.common.todoTaskURLPrefix") == null ? ""
					: Y9Context.getProperty("y9.common.todoTaskURLPrefix"));
			systemCNName4Risebpm = Y9Context.getProperty("y9.app.flowable.systemCNName");
			// The field assignment order differs from the file branch, but each field maps to the
			// same key with the same suffix rule.
			cmsBaseURL = getProperty("y9.common.cmsBaseURL");
			subscriptionBaseURL = getProperty("y9.common.subscriptionBaseURL");
			todoBaseURL = getProperty("y9.common.todoBaseURL");
			calendarURL = getProperty("y9.common.calendarBaseURL");
			datacenterBaseURL = getProperty("y9.common.datacenterBaseURL");
			itemAdminBaseURL = getProperty("y9.common.itemAdminBaseURL");
			smsBaseURL = getProperty("y9.common.smsBaseURL");
			cplaneBaseURL = getProperty("y9.common.cplaneBaseURL");
			calendarBaseURL = getProperty("y9.common.calendarBaseURL");

			// process
			processAdminBaseURL = getProperty("y9.common.processAdminBaseURL");
			dataExchangeURL = getProperty("y9.common.dataExchangeURL");
			flowableBaseURL = getProperty("y9.common.flowableUIBaseURL");

			// Both names may be null here, because no default is applied.
			systemName = Y9Context.getProperty("systemName");
			systemCNName = Y9Context.getProperty("systemCNName");

			soaBaseURL = getProperty("y9.common.soaBaseURL");
			logBaseURL = getProperty("y9.common.logBaseURL");
			userOnlineBaseURL = getProperty("y9.common.userOnlineBaseURL");

			// Defaults to "console" exactly as in the file branch. Both branches therefore leave
			// the two save targets non-null.
			accessLogSaveTarget = Y9Context.getProperty("y9.app.log.accessLogSaveTarget");
			if (accessLogSaveTarget == null) {
				accessLogSaveTarget = "console";
			}
			userOnlineSaveTarget = Y9Context.getProperty("y9.app.userOnline.userOnlineSaveTarget");
			if (userOnlineSaveTarget == null) {
				userOnlineSaveTarget = "console";
			}
		}
	}

	/**
	 * Loads classpath properties into the shared properties field, adding to whatever entries it
	 * already holds. application.properties at the root is tried first.
	 * properties/application.properties is tried only if the object is still empty, so a non-empty
	 * root file hides the second one. IOExceptions are ignored, and a missing resource leaves the
	 * stream null and is skipped. If the object is still empty at the end, the method prints a
	 * message and throws IllegalStateException.
	 */
	public static void getApplicationProperties() {
		InputStream inputStream = Y9CommonApiUtil.class.getClassLoader().getResourceAsStream("application.properties");
		try {
			if (inputStream != null) {
				properties.load(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
		}
		// Emptiness, not the existence of a file, decides whether the second location is read. A
		// root file that exists but has no entries still leads to the fallback.
		if (properties.isEmpty()) {
			inputStream = Y9CommonApiUtil.class.getClassLoader()
					.getResourceAsStream("properties/application.properties");
			try {
				if (inputStream != null) {
					properties.load(inputStream);
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
		// Reaching this point empty means that application.yml, and both properties locations,
		// provided nothing.
		if (properties.isEmpty()) {
			System.out.println("not found application.properties!");
			throw new IllegalStateException("not found application.properties!");
		}
	}

	/**
	 * Builds a REST root from a Y9Context setting by appending "services/rest" after exactly one
	 * slash. For example, "base" and "base/" both give "base/services/rest". A missing key gives
	 * "/services/rest" rather than null, so callers never need a null check.
	 */
	public static String getProperty(String prop) {
		String url = Y9Context.getProperty(prop);
		if (url == null) {
			url = "";
		}
		// Checking the trailing slash avoids a double slash when the configured value already ends
		// in "/".
		if (url.endsWith("/")) {
			url += "services/rest";
		} else {
			url += "/services/rest";
		}
		return url;
	}

	/**
	 * Same suffix rule as getProperty, but it reads the shared properties field instead of
	 * Y9Context. It therefore only returns configured values after that field is filled from
	 * files. Otherwise every key yields "/services/rest".
	 */
	public static String getProperty2(String prop) {
		String url = properties.getProperty(prop);
		if (url == null) {
			url = "";
		}
		if (url.endsWith("/")) {
			url += "services/rest";
		} else {
			url += "/services/rest";
		}
		return url;
	}

	/**
	 * Each accessor below takes no arguments and just returns the result of its implementation
	 * class's getInstance. None of them reads the URL fields set above.
	 */
	public static TodoTaskManager getTodoManager() {
		return TodoTaskManagerImpl.getInstance();
	}

	public static ChannelManager getChannelManager() {
		return ChannelManagerImpl.getInstance();
	}

	public static CmsArticleManager getCmsArticleManager() {
		return CmsArticleManagerImpl.getInstance();
	}

	public static SendMsgManager getSendMsgManager() {
		return SendMsgManagerImpl.getInstance();
	}

	/**
	 * getSendSmsManager and getSmsManager below both return SendSmsManagerImpl.getInstance(), so
	 * either name gives the same result.
	 */
	public static SendSmsManager getSendSmsManager() {
		return SendSmsManagerImpl.getInstance();
	}

	public static OfficeInfoManager getOfficeInfoManager() {
		return OfficeInfoManagerImpl.getInstance();
	}

	public static CooperationStateManager getCooperationStateManager() {
		return CooperationStateManagerImpl.getInstance();
	}

	public static CmsInfoManagger getCmsInfoManagger() {
		return CmsInfoManaggerImpl.getInstance();
	}

	public static SendSmsManager getSmsManager() {
		return SendSmsManagerImpl.getInstance();
	}

	/**
	 * The next three accessors cover SMS through the WSDL and HTTP implementations and WeChat.
	 * Each has its own manager type, separate from SendSmsManager.
	 */
	public static SendSms4WSDLManager getSms4WSDLManager() {
		return SendSms4WSDLManagerImpl.getInstance();
	}

	public static SendSmsHttpManager getSmsHttpManager() {
		return SendSmsHttpManagerImpl.getInstance();
	}

	public static SendWeChatManager getWeChatManager() {
		return SendWeChatManagerImpl.getInstance();
	}

	public static SendEmailManager getEmailManager() {
		return SendEmailManagerImpl.getInstance();
	}

	/**
	 * The accessors from here through getAssociatedFileManager return managers from the item API
	 * package.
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

	public static OpinionFrameTaskRoleBindManager getOpinionFrameTaskRoleBindManager() {
		return OpinionFrameTaskRoleBindManagerImpl.getInstance();
	}

	public static EntrustManager getEntrustManager() {
		return EntrustManagerImpl.getInstance();
	}

	public static AssociatedFileManager getAssociatedFileManager() {
		return AssociatedFileManagerImpl.getInstance();
	}

	/**
	 * From here through getSearchManager, the accessors return managers from the process API
	 * package.
	 */
	public static HistoricActivityManager getHistoricActivityManager() {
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

	/**
	 * Returns the access-log manager. accessLogSaveTarget, set above, defaults to "console" when
	 * not configured.
	 */
	public static AccessLogManager getAccessLogManager() {
		return AccessLogManagerImpl.getInstance();
	}

	/**
	 * userOnlineSaveTarget, set above, likewise defaults to "console" when not configured.
	 */
	public static UserOnlineManager getUserOnlineManager() {
		return UserOnlineManagerImpl.getInstance();
	}
	
	public static ServiceRegistryManager getServiceRegistryManager() {
		return ServiceRegistryManagerImpl.getInstance();
	}

	/**
	 * Returns the manager from the dataExchange package, whose type is DocumentImportManager.
	 */
	public static DocumentImportManager getDocumentImportManager() {
		return DocumentImportManagerImpl.getInstance();
	}

	/**
	 * Not the same as getDocumentImportManager above: DataExchangeManager comes from the item API
	 * package.
	 */
	public static DataExchangeManager getDataExchangeManager() {
		return DataExchangeManagerImpl.getInstance();
	}

}
