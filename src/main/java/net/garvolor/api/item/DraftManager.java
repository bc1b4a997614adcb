/*
 * Declares draft handling: saving, paged listing, opening into a Model, deletion, removal, restore
 * by ids, and counts for each item.
 */
package net.garvolor.api.item;

import java.util.Map;

import org.springframework.ui.Model;

/**
 * 草稿接口
 */
public interface DraftManager {

    Map<String, Object> saveDraft(String tenantId, String userId, String itemId, String processSerialNumber,
        String processDefinitionKey, String number, String level, String title);

    /**
     * page comes before rows here. delFlag is a primitive boolean, so it cannot be null.
     */
    Map<String, Object> getDraftList(String tenantId, String userId, int page, int rows, String searchName,
        String itemId, boolean delFlag);

    Model openDraft(String tenantId, String userId, String itemId, String processSerialNumber, Model model);

    Model openDraft1(String tenantId, String userId, String itemId, String processSerialNumber, Model model);

    /**
     * ids is one String, and removeDraft and reduction take it in the same form.
     */
    Map<String, Object> deleteDraft(String tenantId, String userId, String ids);

    Map<String, Object> removeDraft(String tenantId, String userId, String ids);

    Map<String, Object> reduction(String tenantId, String userId, String ids);

    /**
     * Counts are per item, and getDeleteDraftCount has the same arguments.
     */
    int getDraftCount(String tenantId, String userId, String itemId);

    int getDeleteDraftCount(String tenantId, String userId, String itemId);
}
