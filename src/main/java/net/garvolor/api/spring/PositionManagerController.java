/*
 * Exposes position operations over REST under /services/rest/position, translating persistence
 * entities (ORGPosition, ORGPerson, ORGBase) into the API model types (Position, Person, OrgUnit)
 * through ModelConvertUtil. Every handler sets the tenant on Y9LoginPersonHolder before its first
 * service call. In createPosition, deletePosition, updatePosition and the two person-link methods,
 * a blank-input guard runs before that step and returns early. Reads delegate to
 * ORGPositionService or ORGPersonService and map each result one by one. Writes parse a JSON body
 * into an ORGPosition, resolve its parent through ORGOrganizationService and hand both to the
 * position service, reporting parse and validation failures as null or false.
 */
package net.garvolor.api.spring;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.PositionManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.service.ORGPositionsPersonsService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("positionManager")
@RequestMapping(value = "/services/rest/position")
public class PositionManagerController implements PositionManager {
    /**
     * The four services are injected by bean name. The organization service is used only to
     * resolve a position's parent unit through getParent.
     */
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;
    @Resource(name = "orgPositionService")
    private ORGPositionService orgPositionService;
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;
    @Resource(name = "orgPositionsPersonsService")
    private ORGPositionsPersonsService orgPositionsPersonsService;

    @Override
    @GetMapping(value = "/get")
    public Position getPosition(String tenantId, String positionUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The lookup result goes straight to the converter, with no null check in this method.
        ORGPosition orgPosition = orgPositionService.get(positionUID);
        return ModelConvertUtil.orgPositionToPosition(orgPosition);
    }

    @Override
    @GetMapping(value = "/hasPosition")
    public Boolean hasPosition(String tenantId, String positionName, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The check takes the position name, not its ID, together with the person's ID.
        Boolean result = orgPositionService.hasPosition(positionName, personId);
        return result;
    }

    @Override
    @GetMapping(value = "/getByDN")
    public List<Position> getByDN(String tenantId, String DN) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPosition> orgPositionList = orgPositionService.getByDN(DN);
        List<Position> positionList = new ArrayList<Position>();
        // Each entity maps to one Position in the order the service returns them, so an empty
        // lookup yields an empty list rather than null.
        for (ORGPosition position : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionList;
    }

    @Override
    @GetMapping(value = "/getPersons")
    public List<Person> getPersons(String tenantId, String positionUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Persons are looked up by the position's ID and converted one by one into the API Person
        // model.
        List<ORGPerson> orgPersonList = orgPersonService.findByPositionID(positionUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    @GetMapping(value = "/getParent")
    public OrgUnit getParent(String tenantId, String positionUID) {
        // 设置租户信息
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPosition orgPosition = orgPositionService.get(positionUID);
        // The parent is resolved in two steps: load the position, then pass its parentID to the
        // organization service. That service returns an ORGBase rather than a specific unit type,
        // which ModelConvertUtil turns into an OrgUnit.
        ORGBase parent = orgOrganizationService.getParent(orgPosition.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    @PostMapping(value = "/createPosition")
    public Position createPosition(String tenantId, String positionJson) {
        // A blank tenant or body returns null before the tenant is set or any parsing happens.
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(positionJson)) {
            return null; // 验证传输是否存在问题
        }
        Y9LoginPersonHolder.setTenantId(tenantId);// 赋租户值
        // A fresh ObjectMapper is built for each call, so the settings applied below stay local to
        // this request.
        ObjectMapper om = new ObjectMapper();
        JsonNode jn;
        try {
            // The body is parsed twice: first into a tree, which fails fast on malformed JSON,
            // then into ORGPosition from the tree's text. The mapper only has to be configured
            // before readValue, which is why the configuration sits between the two parses.
            jn = om.readTree(positionJson);
            // 反序列化时忽略不存在的属性
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // 使用自定义的日期格式来解析
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            // Date fields in the JSON must be written as year-month-day text matching the pattern
            // above.
            om.setDateFormat(myFmt2);
            ORGPosition orgPosition = om.readValue(jn.toString(), ORGPosition.class);
            // 注册日期转换器
            ConvertUtils.register(new DateConverter(null), Date.class);
            // The Commons BeanUtils date converter registered just above is process-wide, and with
            // a null default it yields null instead of throwing on a value it cannot convert. The
            // parent unit is looked up from the parsed parentID and passed in alongside the new
            // position.
            orgPosition = orgPositionService.createPosition(orgPosition, orgOrganizationService.getParent(orgPosition.getParentID()));
            return ModelConvertUtil.orgPositionToPosition(orgPosition);
        } catch (JsonProcessingException e) {
            // Both catch blocks print the trace and return null, so a caller sees the same result
            // for bad JSON as for a failure inside the services.
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @GetMapping(value = "/deletePosition")
    public boolean deletePosition(String tenantId, String positionId) {
        // Only positionId is checked, and a blank ID returns false before the tenant is set.
        if (StringUtils.isBlank(positionId)) {
            return false;
        }
        // 设置租户
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPosition position = orgPositionService.get(positionId);
        // True means the position existed and removal was requested. An unknown ID gives false
        // without calling remove.
        if (position != null) {
            orgPositionService.remove(positionId);
            return true;
        } else {
            return false;
        }
    }

    @Override
    @PostMapping(value = "/updatePosition")
    public Position updatePosition(String tenantId, String positionJson) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(positionJson)) {
            return null; // 验证传输是否存在问题
        }
        Y9LoginPersonHolder.setTenantId(tenantId);// 赋租户值
        ObjectMapper om = new ObjectMapper();
        JsonNode jn;
        try {
            jn = om.readTree(positionJson);
            // 反序列化时忽略不存在的属性
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // 使用自定义的日期格式来解析
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            // The same two-pass parse and mapper setup as createPosition.
            ORGPosition orgPositionSrc = om.readValue(jn.toString(), ORGPosition.class);
            ORGPosition orgPosition = null;
            // When the JSON carries an ID, the stored position is loaded and the parsed fields are
            // then copied onto it. With no ID, or an ID that is not found, a new entity receives
            // the copy, so this endpoint can also create.
            if (orgPositionSrc.getId() != null) { // 已经存在的组织单元对象
                orgPosition = orgPositionService.get(orgPositionSrc.getId());
            }
            if (orgPosition == null) {
                orgPosition = new ORGPosition();
            }
            Y9BeanUtil.copyProperties(orgPositionSrc, orgPosition);
            // 注册日期转换器
            ConvertUtils.register(new DateConverter(null), Date.class);
            // saveOrUpdate receives the merged entity and its parent, which is resolved from the
            // parentID as it stands after the copy.
            orgPosition = orgPositionService.saveOrUpdate(orgPosition, orgOrganizationService.getParent(orgPosition.getParentID()));
            return ModelConvertUtil.orgPositionToPosition(orgPosition);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @GetMapping(value = "/addPerson2Position")
    public Boolean addPerson2Position(String tenantId, String positionId, String personId) {
        // All three IDs must be non-blank, or false is returned before the tenant is set.
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(positionId) || StringUtils.isBlank(personId)) {
            return false; // 验证传输是否存在问题
        }
        // 设置租户
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPosition position = orgPositionService.get(positionId);
        ORGPerson person = orgPersonService.get(personId);
        // Both the position and the person must exist and carry an ID before the link is written,
        // so an unknown ID on either side returns false and nothing is changed.
        if (position == null || position.getId() == null || person == null || person.getId() == null) {
            return false; // 验证传输是否存在问题
        }
        // The single person ID is wrapped in an array because the link service takes a batch of
        // person IDs.
        orgPositionsPersonsService.addPersons(positionId, new String[]{personId});
        return true;
    }

    @Override
    @GetMapping(value = "/remorePersonFromPosition")
    public Boolean remorePersonFromPosition(String tenantId, String positionId, String personId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(positionId) || StringUtils.isBlank(personId)) {
            return false; // 验证传输是否存在问题
        }
        // 设置租户
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPosition position = orgPositionService.get(positionId);
        ORGPerson person = orgPersonService.get(personId);
        if (position == null || position.getId() == null || person == null || person.getId() == null) {
            return false; // 验证传输是否存在问题
        }
        // Mirrors addPerson2Position but removes the link. True only means both records exist and
        // removal was requested.
        orgPositionsPersonsService.removePersons(positionId, new String[]{personId});
        return true;
    }

    @Override
    @GetMapping(value = "/findByNameLike")
    public List<Position> findByNameLike(String tenantId, String name) {
        // 设置租户
        Y9LoginPersonHolder.setTenantId(tenantId);

        List<ORGPosition> orgPositionList = orgPositionService.findByNameLike(name);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition position : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionList;
    }

    @Override
    @GetMapping(value = "/findByPersonID")
    public List<Position> findByPersonID(String tenantId, String personId) {
        // 设置租户
        Y9LoginPersonHolder.setTenantId(tenantId);

        // Gets the positions linked to the given person and converts them in service order.
        List<ORGPosition> orgPositionList = orgPositionService.findByPersonID(personId);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition position : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionList;
    }

    @Override
    @GetMapping(value = "/findByDepartmentIdAndType")
    public List<Position> findByDepartmentIdAndType(String tenantId, String departmentId, String type) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPosition> orgPositionList = orgPositionService.findByDepartmentId(departmentId);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition position : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionList;
    }

}
