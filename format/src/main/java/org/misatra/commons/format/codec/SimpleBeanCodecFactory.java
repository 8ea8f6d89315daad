package org.misatra.commons.format.codec;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang3.ClassUtils;
import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanElementType;
import org.misatra.commons.format.cache.BeanClassInfo;
import org.misatra.commons.format.codec.impl.BigDecimalCodec;
import org.misatra.commons.format.codec.impl.ClassCodec;
import org.misatra.commons.format.codec.impl.DateCodec;
import org.misatra.commons.format.codec.impl.DateTimeCodec;
import org.misatra.commons.format.codec.impl.EnumCodec;
import org.misatra.commons.format.codec.impl.ListCodec;
import org.misatra.commons.format.codec.impl.NumberFieldCodec;
import org.misatra.commons.format.codec.impl.StringCodec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleBeanCodecFactory implements BeanCodecFactory{
	private static final Logger log = LoggerFactory.getLogger(SimpleBeanCodecFactory.class);
	@Override
	public BeanCodec getElementCodec(BeanCodecContext ctx, BeanElement element,BeanElement subElement,BeanElementType type, Class<?> fieldCls) {
		
		// Simple value types, enums included, are handled first. Only class, class-field and list
		// types reach the switch below.
		BeanCodec elementCodec = getBaseTypeCodec(element, type, fieldCls);
		if(elementCodec != null) {
			return elementCodec;
		}
		
		switch(type) {
			case classType:
			case classField:
				// A class set in the element annotation replaces the declared field class.
				elementCodec = new ClassCodec(ctx,Object.class.equals(element.clz()) ? fieldCls : element.clz());
				break;
			case list:
				// Object.class counts as unset. ListCodec instantiates this class on decode, so it
				// must name a concrete List.
				if(Object.class.equals(element.clz())) {
					throw new RuntimeException("listContentClassType must set!");
				}
				Class<?> subClz = subElement.clz();
				
				// Element classes with bean info reuse that codec. Any other element type gets a
				// base-type codec derived from the sub-element's own type.
				BeanClassInfo subInfo = ctx.getBeanClassInfo(subClz);
				BeanCodec subCodec = null;
				if(subInfo == null) {
					BeanElementType subType = getElementType(subElement,null,subClz);
					
					subCodec = getBaseTypeCodec(subElement, subType, subClz);
				} else {
					subCodec = subInfo.getCodec();
				}
				
				elementCodec = new ListCodec(element, subCodec);
				break;
			default:
				throw new RuntimeException("can not find decodec.");
		}
		
		return elementCodec;
	}
	
	@Override
	public BeanElementType getElementType(BeanElement element,BeanElement subElement,Class<?> cls) {
		BeanElementType type = null;
		// Primitive int, long and double fields take the type of their wrapper class.
		cls = ClassUtils.primitiveToWrapper(cls);
		// isAssignableFrom checks whether the listed class fits into cls, so branch order matters.
		// For example, a field declared as Object matches String here, and one declared as Number
		// matches Integer.
		if(cls.isAssignableFrom(String.class)) {
			type = BeanElementType.string;
		} else if(cls.isAssignableFrom(Integer.class)) {
			type = BeanElementType.integer;
		} else if(cls.isAssignableFrom(Long.class)) {
			type = BeanElementType.longInteger;
		} else if(cls.isAssignableFrom(Double.class)) {
			type = BeanElementType.decimal;
		} else if(cls.isAssignableFrom(BigDecimal.class)) {
			type = BeanElementType.bigDecimal;
		} else if(cls.isAssignableFrom(Date.class)) {
			// Date fields always map to datetime. This method never yields the date type.
			type = BeanElementType.datetime;
		} else if(cls.isEnum()) {
			type = BeanElementType.enumType;
		} else if(Collection.class.isAssignableFrom(cls)) {
			type = BeanElementType.list;
			// A missing annotation is only logged here. getElementCodec is where a list without a
			// class stops.
			if(Object.class.equals(element.clz())){
				log.error("list field class must @BeanElement.");
			}
			if(Object.class.equals(subElement.clz())){
				log.error("list field type must @beanSubElement.");
			}
		} else {
			type = BeanElementType.classType;
		}
		
		return type;
	}
	
	@Override
	public BeanCodec getBaseTypeCodec(BeanElement element,BeanElementType type,Class<?> fieldCls) {
		
		BeanCodec bc = null;
		// Returns null for class, class-field and list types. getElementCodec treats null as a
		// request for a composite codec.
		switch(type) {
			case string:
				bc = new StringCodec(element);
				break;
			case datetime:
				bc = new DateTimeCodec(element);
				break;
			case date:
				bc = new DateCodec(element);
				break;
			case decimal:
			case integer:
			case longInteger:
				// All three number kinds share one codec, which calls the String constructor of the
				// field class, or of its wrapper for a primitive field.
				bc = new NumberFieldCodec(ClassUtils.primitiveToWrapper(fieldCls));
				break;
			case bigDecimal:
				bc = new BigDecimalCodec(element);
				break;
			case enumType:
				bc = new EnumCodec(fieldCls);
				break;
			default :
		}
		
		return bc;
	}

}
