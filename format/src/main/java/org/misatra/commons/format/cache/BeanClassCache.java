/*
 * Lazily builds and keeps one BeanClassInfo per @BeanClass class for a context, behind a
 * read-write lock. Lookups take the read lock first. On a miss the write lock is taken and the map
 * is checked again. The info is then built and stored, and annotated superclasses are loaded the
 * same way.
 */
package org.misatra.commons.format.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.annotation.BeanClass;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanClassCache {
    private static final Logger log = LoggerFactory.getLogger(BeanClassCache.class);

    private final Map<Class<?>, BeanClassInfo> classCacheMap = new HashMap<Class<?>, BeanClassInfo>();
    private final BeanCodecContext ctx;

    // lock
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    public BeanClassCache(BeanCodecContext bcc) {
        this.ctx = bcc;
    }

    public BeanClassInfo getBeanClassInfo(Class<?> clz) {
        // @BeanClass is not @Inherited, so a subclass without its own annotation gets null. This
        // also stops the superclass recursion at the first unannotated ancestor, such as Object.
        BeanClass bc = clz.getAnnotation(BeanClass.class);
        if (bc == null)
            return null;
        BeanClassInfo c = null;
        try {
            readLock.lock();
            c = classCacheMap.get(clz);
            if (c != null) {
                return c;
            }
        } finally {
            readLock.unlock();
        }

        try {
            writeLock.lock();
            // Checked again because another thread may have stored the class between releasing the
            // read lock and taking the write lock.
            c = classCacheMap.get(clz);
            if (c != null) {
                return c;
            }
            log.debug("load bean class {}", clz.toString());
            c = new BeanClassInfo(ctx, clz);
            classCacheMap.put(clz, c);

            Class<?> su = clz.getSuperclass();
            // Runs while the write lock is held. The lock is reentrant and a writer may also take
            // the read lock, so this does not block. The result is only cached, not returned.
            getBeanClassInfo(su);

            return c;
        } finally {
            writeLock.unlock();
        }
    }

}
