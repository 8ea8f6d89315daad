/*
 * A JPA entity with an assigned id and public fields; the no-argument constructor lets Hibernate
 * build instances when loading.
 */
package org.misatra.commons.query.dao;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Person {
	@Id
	public Long id;
	public String name;
	public Integer age;

	public Person() {
	}

	public Person(Long id, String name, Integer age) {
		this.id = id;
		this.name = name;
		this.age = age;
	}
}
