/*
 * Passes an option-value type straight to ORGOptionValueService and returns its entities
 * unchanged, with no tenant set and no model conversion.
 */
package net.garvolor.api.impl;

import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OptionValueManager;
import net.garvolor.entity.ORGOptionValue;
import net.garvolor.service.ORGOptionValueService;

import org.springframework.stereotype.Service;

@Service(value = "optionValueManager")
public class OptionValueManagerImpl implements OptionValueManager {

    @Resource(name = "orgOptionValueService")
    private ORGOptionValueService optionValueService;

    @Override
    public List<ORGOptionValue> findByType(String type) {
        return optionValueService.findByType(type);
    }

}
