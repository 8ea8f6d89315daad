/*
 * Maps a bean to an ordered map keyed by field name, and back again. Both directions use the
 * per-field codecs of the class info held in the shared BeanCodecContext. encode reads each field
 * reflectively, encodes the values that are not null, and keeps field order with a LinkedHashMap.
 * decode creates the target class and writes each decoded value from the map back into its field.
 */
package org.misatra.commons.format.codec.impl;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.cache.BeanClassInfo;
import org.misatra.commons.format.cache.BeanFieldInfo;
import org.misatra.commons.format.codec.BeanCodec;

public class ClassCodec implements BeanCodec<Object, Map<String,Object>>{

	/**
	 * This is the class that decode creates. encode takes its field info from the object passed
	 * in.
	 */
	private final Class<?> clz;
	private final BeanCodecContext ctx;
	public ClassCodec(BeanCodecContext ctx,Class<?> clz) {
		this.ctx = ctx;
		this.clz = clz;
	}
	
	
	protected Object getField(Object target,Field field) throws IllegalAccessException {
		// The true flag forces access, so private fields can be read and written.
		return FieldUtils.readField(field, target, true);
	}
	
	protected void setField(Object target, Field field,Object value) throws IllegalAccessException {
		FieldUtils.writeField(field, target, value, true);
	}
	
	
	@Override
	public Map<String,Object> encode(Object obj) {
		if(obj == null) {
			return null;
		}
		// Info is looked up from the object itself rather than from clz.
		BeanClassInfo info = ctx.getBeanClassInfo(obj);
		Collection<BeanFieldInfo> infos = info.getBeanFieldInfos();
		Map<String,Object> ret = new LinkedHashMap<String,Object>();
		for(BeanFieldInfo beanFieldInfo : infos) {
			try {
				
				Object o = getField(obj, beanFieldInfo.getField());
				
				
				BeanCodec bc = beanFieldInfo.getElementCodec();
				Object v = null;
				// A null field skips its codec but is still stored under its name, so every listed
				// field has a key.
				if(o != null) {
					v = bc.encode(o);
				}
				ret.put(beanFieldInfo.name, v);
				
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		
		
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object decode(Map<String, Object> map) {
		try {
			// clz.newInstance needs an accessible no-argument constructor, or it throws.
			Object o = clz.newInstance();
			BeanClassInfo info = ctx.getBeanClassInfo(clz);
			Collection<BeanFieldInfo> infos = info.getBeanFieldInfos();
			for(BeanFieldInfo beanFieldInfo : infos) {
				BeanCodec bc = beanFieldInfo.getElementCodec();
				String key = beanFieldInfo.name;
				Object val = map.get(key);
				// A null value or a key missing from the map leaves the field null, as encode writes
				// it.
				Object v = val == null ? null : bc.decode(val);
				setField(o, beanFieldInfo.getField(), v);
			}
			return o;
		} catch ( InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		
	}

}
