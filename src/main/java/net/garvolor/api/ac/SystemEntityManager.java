/*
 * Declares lookups by system name for the root resource, root role and admin system record, plus a
 * mapping from a list of system ids to names.
 */
package net.garvolor.api.ac;

import java.util.List;

import net.garvolor.model.AdminSystem;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;

/**
 * 系统实体服务接口
 */
public interface SystemEntityManager {

    Resource getRootResource(String systemName);

    Role getRootRole(String systemName);

    AdminSystem findOneByName(String name);

    /** 根据系统id集合，获取系统名称 */
    List<String> getSystemNameByIds(List<String> systemIds);
}
