/*
 * Serializable bean for one unified to-do entry. It holds a title, the sender and receiver names,
 * the source system and app, and the url that opens the task. All eight properties are strings set
 * independently, so any of them may be null.
 */
package net.garvolor.model.todo;

import java.io.Serializable;

/**
 * 统一待办
 */
public class TodoTask implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String senderName;
    private String receiverName;
    /**
     * The system and app fields each come as a pair, a name and a CN name, and each field of a
     * pair is filled separately.
     */
    private String systemName;
    private String systemCNName;
    private String appName;
    private String appCNName;
    /**
     * url is stored exactly as given, with no format check.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCNName() {
        return systemCNName;
    }

    public void setSystemCNName(String systemCNName) {
        this.systemCNName = systemCNName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppCNName() {
        return appCNName;
    }

    public void setAppCNName(String appCNName) {
        this.appCNName = appCNName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
