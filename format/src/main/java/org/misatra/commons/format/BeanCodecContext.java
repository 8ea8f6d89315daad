/*
 * Ties one codec factory to one class-info cache. The cache is built with this context, so every
 * class and field info it creates reaches the same factory.
 */
package org.misatra.commons.format;

import org.misatra.commons.format.cache.BeanClassCache;
import org.misatra.commons.format.cache.BeanClassInfo;
import org.misatra.commons.format.codec.BeanCodecFactory;

public class BeanCodecContext {
    private final BeanClassCache classCache = new BeanClassCache(this);
    private final BeanCodecFactory codecFactory;
    
    public BeanCodecContext(BeanCodecFactory bcf) {
        this.codecFactory = bcf;
    }
    
    public BeanCodecFactory getCodecFactory() {
        return codecFactory;
    }

    public BeanClassInfo getBeanClassInfo(Object obj) {
        return getBeanClassInfo(obj.getClass());
    }

    public BeanClassInfo getBeanClassInfo(Class<?> clz) {
        return classCache.getBeanClassInfo(clz);
    }

}
