package net.garvolor.api.system;

import java.util.List;

import net.garvolor.model.AdminSystem;
import net.garvolor.model.Person;

/**
 * @description :系统管理系统和其下属管理员关系管理接口 , 以服务的方式提供,一个平台管理系统和另外一个平台管理系统的服务。
 */
public interface SystemPersonManager {

    /**
     * @param systemId
     * @return <人员表实体类集合>
     * @Description: <根据系统id查找用户>
     */
    List<Person> getPersonsBySystemId(String systemId);

    /**
     * @param personId
     * @return <系统表实体类集合>
     * @Description: <根据人员id查找系统>
     */
    List<AdminSystem> getSystemsByPersonId(String personId);
}
