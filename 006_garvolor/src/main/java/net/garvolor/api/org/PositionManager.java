package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * GarvoLor 职位服务接口
 *
 */
public interface PositionManager {

    /**
     * 根据UID获取职位信息，若没有对应信息则返回null
     * @param positionUID
     * @return
     */
    public Position getPosition(String positionUID);

    /**
     * 根据DN获取职位信息，若没有对应信息则返回null
     * @param positionDN
     * @return
     */
    public List<Position> getByDN(String positionDN);

    /**
     * 根据职位uid，获取职位下拥有的所有人员，若没有，则返回null
     * @param positionUID
     * @return
     */
    public List<Person> getPersons(String positionUID);

    /**
     * 根据职位uid，获取并返回该职位的父对象,若没有或给出的id有误，则返回null
     * @param positionUID
     * @return
     */
    public OrgUnit getParent(String positionUID);
}
