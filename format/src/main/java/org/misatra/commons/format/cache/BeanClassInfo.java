/*
 * Bundles, per bean class, the field table and the class codec. Both are built at once in the
 * constructor from the same context, with the field cache created before the codec.
 */
package org.misatra.commons.format.cache;

import java.util.Collection;

import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.codec.impl.ClassCodec;

public class BeanClassInfo {

    private BeanFieldCache fieldCache;

    private ClassCodec codec;

    private final BeanCodecContext context;

    public BeanClassInfo(BeanCodecContext context, Class<?> clz) {
        this.context = context;
        fieldCache = new BeanFieldCache(context, clz);

        codec = new ClassCodec(context, clz);
    }

    public BeanFieldCache getFieldCache() {
        return fieldCache;
    }
    
    /**
     * Fields come in the order BeanFieldCache fixed: indexed first, then by name.
     */
    public Collection<BeanFieldInfo> getBeanFieldInfos() {
        return fieldCache.getBeanFieldInfos();
    }

    public BeanCodecContext getContext() {
        return context;
    }

    public ClassCodec getCodec() {
        return codec;
    }

}
