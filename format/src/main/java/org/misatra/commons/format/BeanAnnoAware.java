/*
 * Walks the @BeanField fields of an object whose class carries @BeanClass, one call at a time, in
 * ascending index order. Each call returns either the raw value or a formatted string. Field
 * tables live in a static map per class, which every instance shares and each constructor refills.
 * Each instance keeps its own cursor, which starts at 0 and moves only when a field is found at
 * the cursor.
 */
package org.misatra.commons.format;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.misatra.commons.format.annotation.BeanClass;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanField;

public class BeanAnnoAware implements Serializable {
    private static final long serialVersionUID = 1L;
    private Object source;

    /**
     * Per-class table from BeanField.index() to field. A class is stored only when at least one
     * annotated field was found; otherwise both getters return null.
     */
    private static Map<Class<?>, Map<Integer, Field>> annoMaps=new ConcurrentHashMap<Class<?>, Map<Integer, Field>>();
    
    public BeanAnnoAware(Object obj) {
        Class<?> clazz=obj.getClass();
        BeanClass bc=clazz.getAnnotation(BeanClass.class);
        // Rejects objects whose class lacks @BeanClass before any state is set.
        if(bc==null){
            throw new RuntimeException("未定义BeanClass注释");
        }
        this.source=obj;
        init();
    }
    
    private void init(){
        // Reuses this class's existing table, so fields are merged into it and a repeated index
        // replaces the earlier field.
        Map<Integer, Field> map=getMap(source.getClass());
        if(map==null)
            map=new ConcurrentHashMap<Integer, Field>();
        Field[] fields=BeanUtils.getFields(source.getClass());
        if(fields==null||fields.length==0)
            return ;
        for(Field field:fields){
            BeanField beanField=field.getAnnotation(BeanField.class);
            if(beanField!=null){
                map.put(beanField.index(), field);
            }
        }
        if(map.size()>0)
            annoMaps.put(source.getClass(), map);
    }
    
    /**
     * Cursor into the index table: reads go 0, 1, 2 and so on, and the cursor never rewinds.
     */
    private int index=0;
    
    /**
     * Reads the field at the current position and moves to the next, so the fields are reached in
     * turn.
     */
    @SuppressWarnings("unchecked")
    public <T> T getNextValue(){
        Map<Integer, Field> map=getMap(source.getClass());
        if(map==null)
            return null;
        Field field=map.get(index);
        // A missing key ends the walk. With indices 0, 1 and 3, the third call returns null and
        // index 3 is never reached.
        if(field==null)
            return null;
        BeanField beanField=field.getAnnotation(BeanField.class);
        if(beanField==null)
            return null;
        try {
            T value = (T) field.get(source);
            // Advances only after a successful read, so a failing read leaves the cursor on the
            // same field.
            ++index;
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("遍例类时异常", e);
        }
    }
    
    /**
     * 按字段序号依次取值并格式化为字符串，字段值为空时返回空串
     */
    public String getNextValueForString(){
        Map<Integer, Field> map=getMap(source.getClass());
        if(map==null)
            return null;
        Field field=map.get(index);
        if(field==null)
            return null;
        BeanField beanField=field.getAnnotation(BeanField.class);
        if(beanField==null)
            return null;
        try {
            Object obj=field.get(source);
            BeanElement element=beanField.element();
            String pattern="";
            if(element!=null)
                pattern=element.pattern();
            // A null value yields "" while the table size is at least cursor+1; the else belongs
            // to the inner if. Example: with 3 fields and the cursor at 2, 3 >= 3 holds, so "" is
            // returned and the cursor moves to 3.
            if(obj==null)
                if(map.size()>=index+1){
                    ++index;
                    return "";
                }
                else
                    return null;
            
            ++index;
            // The pattern is a String.format template applied to the value alone, e.g. "%05d" with
            // 42 gives "00042". A blank pattern falls back to toString().
            if(StringUtils.isNotBlank(pattern))
                return String.format(pattern, obj);
            else
                return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("遍例类时异常", e);
        }
    }
    
    private Map<Integer, Field> getMap(Class<?> key){
        return annoMaps.get(key);
    }
    
    
}
