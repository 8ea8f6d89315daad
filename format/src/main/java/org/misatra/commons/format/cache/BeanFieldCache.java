/*
 * Builds an ordered, read-only table from name to field for the @BeanField fields declared
 * directly on one class; inherited fields are not included. Fields with an index come first in
 * ascending index order, followed by the rest sorted by their resolved name. Each entry is a
 * BeanFieldInfo that already carries its codec.
 */
package org.misatra.commons.format.cache;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.annotation.BeanField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanFieldCache {
    private static final Logger log = LoggerFactory.getLogger(BeanFieldCache.class);
    private final Map<String, BeanFieldInfo> fieldNameCacheMap;
    
    public Collection<BeanFieldInfo> getBeanFieldInfos() {
        return fieldNameCacheMap.values();
    }
    
    public int fieldNum(){
        return fieldNameCacheMap.size();
    }
    
    public BeanFieldCache(BeanCodecContext context, Class<?> clz) {
        Field[] fields = clz.getDeclaredFields();
        // TreeMaps sort the two groups. For example, a(index 2), b(index 0), and z and c without
        // an index end up as b, a, c, z.
        TreeMap<Integer, BeanFieldInfo> indexMap = new TreeMap<Integer, BeanFieldInfo>();
        TreeMap<String, BeanFieldInfo> nameMap = new TreeMap<String, BeanFieldInfo>();
        for (Field field : fields) {
            BeanField bf = field.getAnnotation(BeanField.class);
            if (bf != null) {
                BeanFieldInfo c = new BeanFieldInfo(context, field);
                if (bf.index() == BeanField.NO_INDEX) {
                    // A duplicate resolved name among unindexed fields, or a repeated index, fails
                    // the whole class load.
                    if (nameMap.containsKey(c.name))
                        throw new RuntimeException("name=[" + c.name + "] conflict");
                    nameMap.put(c.name, c);
                } else {
                    if (indexMap.containsKey(bf.index()))
                        throw new RuntimeException("index=[" + bf.index() + "] conflict");
                    indexMap.put(bf.index(), c);
                }
                log.debug("load field {}", field.toString());
            }
        }
        // LinkedHashMap keeps the indexed-then-named order for both iteration and lookup.
        Map<String, BeanFieldInfo> map = new LinkedHashMap<String, BeanFieldInfo>(indexMap.size() + nameMap.size());

        for (BeanFieldInfo c : indexMap.values()) {
            map.put(c.name, c);
        }
        map.putAll(nameMap);
        log.debug("load class {}, field num={}", clz.toString(), map.size());
        fieldNameCacheMap = Collections.unmodifiableMap(map);
    }

    /**
     * Keyed by the resolved name from BeanFieldInfo, which may differ from the Java field name.
     */
    public BeanFieldInfo getFieldCache(String field) {
        return this.fieldNameCacheMap.get(field);
    }

}
