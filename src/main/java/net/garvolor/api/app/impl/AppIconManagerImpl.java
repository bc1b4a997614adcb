/*
 * Fetches app icon lists from the admin service, through one shared instance handed out by
 * getInstance. Each method builds a URL on Y9PlatformApiUtil.adminBaseURL and lets RemoteCallUtil
 * turn the reply into a list of AppIcon. On any exception it prints the stack trace and returns
 * null, so callers see the same null for a failure as for a null reply.
 */
package net.garvolor.api.app.impl;

import java.net.URLEncoder;
import java.util.List;

import net.garvolor.api.app.AppIconManager;
import net.garvolor.model.AppIcon;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

public class AppIconManagerImpl implements AppIconManager {
    private AppIconManagerImpl() {}

    public static AppIconManager appIconManager = new AppIconManagerImpl();

    public static AppIconManager getInstance() {
        return appIconManager;
    }

    public List<AppIcon> getAllIcon() {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/appIconManager/getAllIcon";
            List<AppIcon> ret = RemoteCallUtil.getCallRemoteServiceByList(url, null, AppIcon.class);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<AppIcon> getAppIconListByName(String name) {
        try {
            // The name is percent-encoded as UTF-8 because it is appended straight into the query
            // string; for example a space becomes a plus sign.
            name = URLEncoder.encode(name, "UTF-8");
            String url = Y9PlatformApiUtil.adminBaseURL + "/appIconManager/getAppIconListByName.json?name=" + name;
            List<AppIcon> ret = RemoteCallUtil.getCallRemoteServiceByList(url, null, AppIcon.class);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
