/*
 * Declares a user's common-sentence operations: read as one string or as a list of maps, save,
 * delete, and edit by tab position.
 */
package net.garvolor.api.item;

import java.util.List;
import java.util.Map;

/**
 * 常用语接口
 */
public interface CommonSentencesManager {

    String getCommonSentencesStr(String tenantId, String userId);

    List<Map<String, Object>> listSentencesService(String tenantId, String userId);

    void save(String tenantId, String userId, String id, String content);

    void delete(String tenantId, String userId, String id);

    /**
     * tabIndex is an int position, while save and delete key on a String id.
     */
    void saveCommonSentences(String tenantId, String userId, String content, int tabIndex);

    void removeCommonSentences(String tenantId, String userId, int tabIndex);
}
