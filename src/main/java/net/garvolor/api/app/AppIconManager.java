/*
 * Declares two icon lookups: all icons, or the icons matching a name string.
 */
package net.garvolor.api.app;

import java.util.List;

import net.garvolor.model.AppIcon;

/**
 * 应用图标服务接口
 */
public interface AppIconManager {

    List<AppIcon> getAllIcon();

    List<AppIcon> getAppIconListByName(String name);
}
