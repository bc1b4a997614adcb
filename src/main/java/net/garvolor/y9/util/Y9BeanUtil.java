/*
 * Builds the list of source properties whose current value is null and passes it as the ignore
 * list to Spring's BeanUtils.copyProperties.
 */
package net.garvolor.y9.util;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 对象属性复制：源对象中为 null 的属性不覆盖目标对象
 */
public class Y9BeanUtil {

    public static void copyProperties(Object source, Object target) {
        BeanWrapper src = new BeanWrapperImpl(source);
        List<String> nullNames = new ArrayList<>();
        for (PropertyDescriptor pd : src.getPropertyDescriptors()) {
            // Primitive-typed properties are never null, so they are always copied. A source with
            // name null and mobile set copies mobile and leaves the target's name unchanged.
            if (src.isReadableProperty(pd.getName()) && src.getPropertyValue(pd.getName()) == null) {
                nullNames.add(pd.getName());
            }
        }
        BeanUtils.copyProperties(source, target, nullNames.toArray(new String[0]));
    }
}
