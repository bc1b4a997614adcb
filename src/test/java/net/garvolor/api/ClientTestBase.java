/*
 * Base for tests that drive the client SDK against the application started on its configured port,
 * while building fixtures directly through the organization services in the same database. Each
 * subclass passes its tenant ID, and before every test that ID is set in Y9LoginPersonHolder so
 * service calls read and write that tenant's rows. Helpers create departments and persons under a
 * parent and register tenants with a SQL MERGE. Another helper builds person-node mappings that
 * the caller saves.
 */
package net.garvolor.api;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.Application;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.OrgUnit;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9public.entity.PersonNodeMapping;
import net.garvolor.y9public.repository.PersonNodeMappingRepository;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 客户端 SDK 调用运行中的组织服务（端口 7055）；数据经服务层建在共用的库里
 */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
public abstract class ClientTestBase {

    /** 测试直接调服务时的租户，即它经 HTTP 传的 tenantId：服务只读写当前租户的行 */
    private final String tenantId;

    protected ClientTestBase(String tenantId) {
        this.tenantId = tenantId;
    }

    @BeforeEach
    void actAsTenant() {
        // This is set before each test because fixture creation in the test body depends on the
        // tenant being current.
        Y9LoginPersonHolder.setTenantId(tenantId);
    }

    @Autowired
    protected ORGOrganizationService orgOrganizationService;

    @Autowired
    protected ORGDepartmentService orgDepartmentService;

    @Autowired
    protected ORGPersonService orgPersonService;

    @Autowired
    protected PersonNodeMappingRepository personNodeMappingRepository;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /** 租户管理服务登记的租户：名称和登录名都是其ID */
    protected String addTenant(String tenantId) {
        // MERGE with KEY (ID) is an upsert, so registering the same tenant twice updates the row
        // instead of failing on a duplicate key; the ID, name and login name all get tenantId.
        jdbcTemplate.update("MERGE INTO Y9_COMMON_TENANT KEY (ID) VALUES (?, ?, ?)", tenantId, tenantId, tenantId);
        return tenantId;
    }

    protected static String uid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Stream order is kept, so tests can compare the result with List.of(...).
     */
    protected static List<String> ids(List<? extends OrgUnit> units) {
        return units.stream().map(OrgUnit::getId).collect(Collectors.toList());
    }

    protected String dept(String parentID, String name, boolean bureau) {
        ORGDepartment dept = new ORGDepartment();
        dept.setName(name);
        dept.setBureau(bureau);
        return orgDepartmentService.createDepartment(dept, orgOrganizationService.getParent(parentID)).getId();
    }

    /** 人员：id 即登录名和手机号，密码 pw */
    protected String person(String parentID, String name) {
        ORGPerson person = new ORGPerson();
        // Reusing the random id as login name and mobile keeps every person unique in the shared
        // database and lets login tests know both values.
        person.setId(uid());
        person.setName(name);
        person.setLoginName(person.getId());
        person.setMobile(person.getId());
        person.setPassword("pw");
        return orgPersonService.createPerson(person, orgOrganizationService.getParent(parentID)).getId();
    }

    /** 人员在租户内管理的部门（类型 1），待存 */
    public static PersonNodeMapping manages(String tenantId, String personId, String deptId) {
        PersonNodeMapping mapping = new PersonNodeMapping();
        mapping.setId(uid());
        mapping.setPersonId(personId);
        mapping.setTenantID(tenantId);
        mapping.setNodeId(deptId);
        // Type "1" marks the person as managing the node; the mapping is only built here, and the
        // caller must save it.
        mapping.setType("1");
        return mapping;
    }
}
