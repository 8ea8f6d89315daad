/*
 * Resolves, once per @BeanField field, what is needed to encode it: its external name, its element
 * type and the codec the factory picks for it. The constructor steps depend on each other. The
 * factory must be set before the type is resolved, and the codec is requested last so that it
 * receives the resolved type.
 */
package org.misatra.commons.format.cache;

import java.lang.reflect.Field;

import org.apache.commons.lang3.StringUtils;
import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanElementType;
import org.misatra.commons.format.annotation.BeanField;
import org.misatra.commons.format.codec.BeanCodec;
import org.misatra.commons.format.codec.BeanCodecFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanFieldInfo {
    private static final Logger log = LoggerFactory.getLogger(BeanFieldInfo.class);

    private final Field field;

    private BeanCodecFactory codecFactory;
    public String name;
    private final BeanField beanField;
    private final BeanElement beanElement;
    private final BeanElement subBeanElement;
    /**
     * Resolved element type, set by setElementType() during construction.
     */
    public BeanElementType type;
    
    private BeanCodec elementCodec;

    public BeanFieldInfo(BeanCodecContext context, Field field) {
        codecFactory = context.getCodecFactory();
        this.field = field;
        this.beanField = field.getAnnotation(BeanField.class);
        beanElement = beanField.element();
        subBeanElement = beanField.subElement();
        setElementType();
        setName(field);
        
        elementCodec = codecFactory.getElementCodec(context, beanElement, subBeanElement, type, field.getType());
    }

    private void setName(Field field) {
        String name = beanField.name();
        // An empty name() falls back to the Java field name.
        if (StringUtils.isEmpty(name)) {
            name = field.getName();
        }
        // Upper-cases only the first character of the chosen name, e.g. "userName" becomes
        // "UserName"; the rest is left as is.
        if (beanField.firstLetterUpper()) {
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
        }
        this.name = name;
    }

    protected void setElementType() {
        if (beanElement != null) {
            type = beanElement.type();
        } else {
            type = BeanElementType.auto;
        }
        // An explicit type wins. Only auto asks the factory to infer one from the field's declared
        // class, with both element definitions passed along.
        if (type.equals(BeanElementType.auto)) {
            Class<?> clz = field.getType();
            type=codecFactory.getElementType(beanElement, subBeanElement, clz);
        }
    }
    
    public Field getField() {
        return field;
    }
    
    public BeanCodec getElementCodec() {
        return elementCodec;
    }

}
