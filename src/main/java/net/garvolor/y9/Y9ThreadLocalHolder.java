package net.garvolor.y9;

/**
 * Y9LoginPersonHolder 的另一个名字（014、011 的接口实现用它设置租户ID）
 */
public class Y9ThreadLocalHolder extends Y9LoginPersonHolder {
}
