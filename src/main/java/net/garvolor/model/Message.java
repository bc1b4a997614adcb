package net.garvolor.model;

import java.io.Serializable;

/**
 * 服务端返回的消息：状态（success为成功）和内容
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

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
