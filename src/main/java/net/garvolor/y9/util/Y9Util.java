/*
 * Splits delimited strings into trimmed lists and turns arrays into insertion-ordered sets.
 */
package net.garvolor.y9.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串与集合的转换
 */
public class Y9Util {

    /** 按分隔符拆成列表，空串得到空列表 */
    public static List<String> StringToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        // StringUtils.split treats each character of separator as a delimiter and merges adjacent
        // delimiters, so "a, b,,c" with "," gives a, b and c; null input is treated as empty.
        for (String s : StringUtils.split(StringUtils.defaultString(str), separator)) {
            if (StringUtils.isNotBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static Set<String> StringArrayToSet(String[] array) {
        // Duplicates are dropped and each first occurrence keeps its position; a null array gives
        // an empty, modifiable set.
        return array == null ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(array));
    }
}
