package net.garvolor.api.ac;

/**
 * 访问控制服务接口的旧名称（GarvolorUtil返回它），方法见AccessControlManager
 */
public interface AccessControlService extends AccessControlManager {
}
