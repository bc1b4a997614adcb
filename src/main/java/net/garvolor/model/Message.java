/*
 * Plain serializable bean whose two strings start as null and are set through the setters; nothing
 * here checks that status is one of the expected values.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 接口的结果消息：status 为 success 或 fail，msg 为说明（认证成功时为人员ID）
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1095290600377937707L;

    private String status;

    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
