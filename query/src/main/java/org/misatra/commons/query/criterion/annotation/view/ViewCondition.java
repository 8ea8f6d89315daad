/*
 * Builds a parameterised SQL string from a ViewCondition subclass instance. The class's ViewClass
 * gives the base query and an optional order by. Each declared field that has ViewColumnCondition
 * and a non-null value adds one term, and its value goes into params in the same order as the "?"
 * marks. genSql collects terms through genWhere and returns them in the nested Sql holder.
 */
package org.misatra.commons.query.criterion.annotation.view;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.misatra.commons.query.criterion.annotation.Operator;

public abstract class ViewCondition {

	public Sql genSql(){
		return genSql(this);
	}

	private Sql genSql(Object obj) {

		StringBuilder sb = new StringBuilder();
		List<Condition> conds = new ArrayList<>();
		// Only fields declared on the concrete class are scanned, so annotated fields inherited
		// from a superclass add no terms.
		Field[] fields = obj.getClass().getDeclaredFields();

		// The runtime class must carry ViewClass; without it viewClass is null and the next line
		// throws NullPointerException.
		ViewClass viewClass = obj.getClass().getAnnotation(ViewClass.class);
		String viewName = viewClass.value();

		for (Field field : fields) {
			try {
				Condition condition = genWhere(field,obj);
				if(condition != null){
					conds.add(condition);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		
		sb.append(viewName);
		boolean isFirst = false;
		// If the base text already contains " where " (lowercase, with spaces), every term is
		// joined with " and ". For example, "select * from v where a=1" plus one term gives
		// "select * from v where a=1 and col op ?".
		if(viewName.contains(" where ")){
			isFirst = true;
		}
		
		List<Object> params = new ArrayList<>();
		for(Condition cond:conds){
			if(!isFirst){
				isFirst = true;
				sb.append(" where ");
			}else{
				sb.append(" and ");
			}
			sb.append(cond.column);
			params.add(cond.val);
		}
		if(!viewClass.orderBy().isEmpty()){
			sb.append(" order by ").append(viewClass.orderBy());
		}
		
		Sql sql = new Sql();
		sql.sqlStr = sb.toString();
		sql.params = params.toArray();
		return sql;
	}

	private Condition genWhere(Field field,Object target) throws  IllegalAccessException {

		ViewColumnCondition columnCondition = field.getAnnotation(ViewColumnCondition.class);
		if(columnCondition == null) return null;

		Object value = FieldUtils.readField(field, target, true);
		if(value == null) return null;

		Condition condition = new Condition();

		Operator operator = columnCondition.operator();
		condition.column = columnCondition.column() + " " + operator.getSql() + " ?";

		switch (operator){
			case like:
			case ilike:
				// A like or ilike value must be a String, or the cast throws. Before it is bound,
				// the value is rewritten by the match mode's toMatchString.
				value = columnCondition.likeMatchMode().hibernateMatchMode().toMatchString((String) value);
				break;
			default:
				break;
		}
		condition.val = value;
		return condition;
	}


	/**
	 * 语句 + 参数
	 */
	public class Sql{
		public String sqlStr;
		public Object[] params;
	}

	private class Condition {
		String column;
		Object val;
	}

}
