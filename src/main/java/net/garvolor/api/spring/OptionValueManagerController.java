/*
 * Serves one REST endpoint that returns a tenant's option values of a given type. findByType
 * stores the tenant id through Y9LoginPersonHolder, asks ORGOptionValueService for matching
 * ORGOptionValue entities, and converts each to an OptionValue through ModelConvertUtil in the
 * service's order. No matches yield an empty list.
 */
package net.garvolor.api.spring;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OptionValueManager;
import net.garvolor.entity.ORGOptionValue;
import net.garvolor.model.OptionValue;
import net.garvolor.service.ORGOptionValueService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("optionValueManager")
@RequestMapping(value = "/services/rest/optionValueManager")
public class OptionValueManagerController implements OptionValueManager {

    /**
     * Injected by the bean name orgOptionValueService, which differs from the field name, so the
     * name attribute is what selects the bean.
     */
    @Resource(name = "orgOptionValueService")
    private ORGOptionValueService optionValueService;

    @Override
    @GetMapping(value = "/findByType")
    public List<OptionValue> findByType(String tenantId, String type) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGOptionValue> list = optionValueService.findByType(type);
        List<OptionValue> list2 = new ArrayList<OptionValue>();
        for (ORGOptionValue item : list) {
            list2.add(ModelConvertUtil.ORGOptionValueToOptionValue(item));
        }
        return list2;
    }

}
