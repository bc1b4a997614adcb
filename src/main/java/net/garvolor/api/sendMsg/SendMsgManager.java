package net.garvolor.api.sendMsg;

import net.garvolor.model.todo.TodoTask;

/**
 * 待办推送手机消息接口
 */
public interface SendMsgManager {

    /**
     * Pushes the to-do to mobile clients; true means the push succeeded.
     */
    boolean sendMsg(TodoTask todoTask);
}
