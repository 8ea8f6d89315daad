/*
 * Gathers fields by walking up the superclass chain, with the given class's fields first, then
 * each ancestor's, ending after Object.
 */
package org.misatra.commons.format;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BeanUtils {

    /**
     * 类及其父类中声明的所有字段，均已设为可访问
     */
    public static Field[] getFields(Class<?> clz) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        // A field hidden by a subclass field of the same name appears twice, once for each
        // declaring class.
        return list.toArray(new Field[list.size()]);
    }

}
