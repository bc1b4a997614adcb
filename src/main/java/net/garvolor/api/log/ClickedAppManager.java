package net.garvolor.api.log;

import net.garvolor.model.ClickedApp;

/**
 * 保存应用点击日志
 *
 */
public interface ClickedAppManager {
	/**
	 * 保存应用点击日志
	 * @param log
	 * @return 是否保存成功
	 */
	public boolean save(ClickedApp log);

	/**
	 * 异步保存应用点击日志，调用者发送后立即返回，无需等待结果
	 * @param log
	 */
	public void asyncSave(final ClickedApp log);
}
