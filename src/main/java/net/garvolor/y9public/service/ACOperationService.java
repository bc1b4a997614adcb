/*
 * Answers which resources carry a given operation code by passing the query to the role-permission
 * repository; the injected repository is its only state.
 */
package net.garvolor.y9public.service;

import java.util.Set;

import net.garvolor.repository.ACRolePermissionRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资源的操作：一个资源有哪些操作代码，由授给它的权限记下
 */
@Service("acOperationService")
public class ACOperationService {

    @Autowired
    private ACRolePermissionRepository acRolePermissionRepository;

    /** 有操作代码 code 的资源ID */
    public Set<String> findResourceIDsByCode(String code) {
        return acRolePermissionRepository.findResourceIDsByCode(code);
    }
}
