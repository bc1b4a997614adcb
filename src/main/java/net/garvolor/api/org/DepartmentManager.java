package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * GarvoLor 部门服务接口
 *
 */
public interface DepartmentManager {

    /**
     * 根据UID获取机构信息，若没有对应信息则返回null
     * @param departmentUID
     * @return
     */
    public Department getDepartment(String departmentUID);

    /**
     * 根据UID获取机构信息，若没有对应信息则返回null
     * @param departmentUIDs
     * @return
     */
    public List<Department> getDepartments(List<String> departmentUIDs);

    /**
     * 根据DN获取机构信息，若没有对应信息则返回null
     * @param departmentDN
     * @return
     */
    public List<Department> getByDN(String departmentDN);

    /**
     * 根据机构uid，获取机构中所有的领导，若没有，则返回null
     * @param departmentUID
     * @return
     */
    public List<Person> getLeaders(String departmentUID);

    /**
     * 根据机构uid，获取机构中所有的管理员，若没有，则返回null
     * @param departmentUID
     * @return
     */
    public List<Person> getManagers(String departmentUID);

    /**
     * 根据机构uid，获取机构中的所有子机构，若没有，则返回null
     * @param departmentUID
     * @return
     */
    public List<Department> getSubDepartments(String departmentUID);

    /**
     * 根据机构uid，获取机构中的所有组，若没有，则返回null
     * @param departmentUID
     * @return
     */
    public List<Group> getGroups(String departmentUID);

    /**
     * 根据机构uid，获取机构中的所有职位，若没有，则返回null
     * @param departmentUID
     * @return
     */
    public List<Position> getPositions(String departmentUID);

    /**
     * 根据机构uid，获取机构中的所有人员(包括子对象)
     * @param departmentUID
     * @return
     */
    public List<Person> getAllPersons(String departmentUID);

    /**
     * 根据机构uid，获取机构中的所有人员（不包括子对象）
     * @param departmentUID
     * @return
     */
    public List<Person> getPersons(String departmentUID);

    /**
     * 根据机构uid，获取并返回该机构的父对象,若没有或给出的id有误，则返回null
     * @param departmentUID
     * @return
     */
    public OrgUnit getParent(String departmentUID);
}
