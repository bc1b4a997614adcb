/*
 * Returns the dictionary option values of one type, ordered by tab index, straight from the
 * repository.
 */
package net.garvolor.service;

import java.util.List;

import net.garvolor.entity.ORGOptionValue;
import net.garvolor.repository.ORGOptionValueRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据字典的选项值
 */
@Service("orgOptionValueService")
public class ORGOptionValueService {

    @Autowired
    private ORGOptionValueRepository orgOptionValueRepository;

    public List<ORGOptionValue> findByType(String type) {
        return orgOptionValueRepository.findByTypeOrderByTabIndex(type);
    }
}
