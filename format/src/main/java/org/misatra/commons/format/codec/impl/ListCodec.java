/*
 * Encodes a collection into an ArrayList, one element at a time, through one shared element codec.
 * Decodes into a new instance of the list class named in the element annotation.
 */
package org.misatra.commons.format.codec.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.codec.BeanCodec;

public class ListCodec implements BeanCodec<Collection,List>{
	private BeanCodec subElementCodec;
	/**
	 * Must be a List class that can be created by newInstance, since decode creates an instance
	 * and casts it.
	 */
	private Class<?> elementClz;
	public ListCodec(BeanElement element,BeanCodec subElementCodec) {
		this.elementClz = element.clz();
		this.subElementCodec = subElementCodec;
	}
	
	@Override
	public List encode(Collection val) {
		List l = new ArrayList(val.size());
		for(Object o : val) {
			Object obj = subElementCodec.encode(o);
			l.add(obj);
		}
		return l;
	}

	@Override
	public Collection decode(List val) {
		try {
			List l = (List)elementClz.newInstance();
			for(Object object : val) {
				Object obj = subElementCodec.decode(object);
				l.add(obj);
			}
			return l;	
		} catch( Exception e) {
			// Any failure, including a class that is not a List or a failing element, becomes a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
	

}
