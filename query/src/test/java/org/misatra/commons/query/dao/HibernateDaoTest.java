/*
 * Runs a GenericHibernateDaoSupport subclass and the HibernateDaoEx it hands out against an
 * in-memory H2 database. The session factory is built once for the class. Before each test a
 * transaction is begun on the thread's current session and five people are saved and flushed;
 * afterwards it is rolled back, so every test starts from the same rows. The tests cover typed
 * CRUD, HQL, criteria, query by example, SQL and view paging with Page, and bulk updates.
 */
package org.misatra.commons.query.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.misatra.commons.query.criterion.DetachedCriteriaEx;
import org.misatra.commons.query.criterion.Page;
import org.misatra.commons.query.criterion.annotation.view.ViewClass;
import org.misatra.commons.query.criterion.annotation.view.ViewColumnCondition;
import org.misatra.commons.query.criterion.annotation.view.ViewCondition;

public class HibernateDaoTest {

	/**
	 * An empty subclass; the test expects its Person type argument to become entityClass.
	 */
	public static class PersonDao extends GenericHibernateDaoSupport<Person> {
	}

	/**
	 * Selects scalar names rather than entities, ordered by age, and a null age adds no condition.
	 */
	@ViewClass(value = "select name from Person", orderBy = "age")
	static class NameView extends ViewCondition {
		@ViewColumnCondition(column = "age")
		Integer age;
	}

	private static SessionFactory sf;
	private final PersonDao dao = new PersonDao();
	private HibernateDaoEx ex;

	@BeforeClass
	public static void buildSessionFactory() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, and
		// hbm2ddl create builds the table from Person. The thread session context makes
		// getCurrentSession return one session per thread.
		Configuration cfg = new Configuration().addAnnotatedClass(Person.class)
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.setProperty("hibernate.current_session_context_class", "thread");
		sf = cfg.buildSessionFactory(new StandardServiceRegistryBuilder().applySettings(cfg.getProperties()).build());
	}

	@Before
	public void begin() {
		// The transaction must exist before any DAO call, because the thread-bound current session
		// refuses most work outside one. setSessionFactory must come before getHibernateDaoEx,
		// which reads the factory.
		sf.getCurrentSession().beginTransaction();
		dao.setSessionFactory(sf);
		ex = dao.getHibernateDaoEx();
		// Seed ages are ann 20, bob 30, cat 40, dan 50 and eve 30, so two people share age 30 for
		// the count and example checks.
		dao.saveList(Arrays.asList(new Person(1L, "ann", 20), new Person(2L, "bob", 30), new Person(3L, "cat", 40),
				new Person(4L, "dan", 50), new Person(5L, "eve", 30)));
		// Flushing sends the inserts to the database, so plain SQL queries see them too.
		ex.getSession().flush();
	}

	@After
	public void rollback() {
		// Rolling back discards the seed and every change, so no test depends on another test's
		// order.
		sf.getCurrentSession().getTransaction().rollback();
	}

	private static List<String> names(List<?> people) {
		List<String> l = new ArrayList<>();
		for (Object p : people) {
			// Entity rows give their name, while scalar name queries already return strings.
			l.add(p instanceof Person ? ((Person) p).name : (String) p);
		}
		return l;
	}

	@Test
	public void typedDao() {
		assertSame(Person.class, dao.entityClass);
		assertEquals(5, dao.find().size());
		assertEquals("bob", dao.get(2L).name);
		dao.save(new Person(6L, "fay", 60));
		Person p = dao.get(1L);
		// The evicted instance is detached, so the edit stays out of the session until update
		// reattaches it.
		dao.evict(p);
		p.name = "amy";
		dao.update(p);
		dao.delete(dao.get(3L));
		dao.deleteById(4L);
		// Deleting an id that doesn't exist is expected to pass without error.
		dao.deleteById(99L);
		// cat and dan are gone, ann is renamed amy and fay is added, listed in id order.
		assertEquals(Arrays.asList("amy", "bob", "eve", "fay"), names(dao.find("from Person order by id")));
		assertNull(dao.get(4L));
	}

	@Test
	public void hqlQueries() {
		assertEquals(Arrays.asList("cat", "dan"), names(dao.find("from Person where age > ? order by id", 30)));
		// Counts come back as BigInteger. Both the query with a leading space and the one with a
		// select clause count the two people aged 30.
		assertEquals(BigInteger.valueOf(2), dao.count(" from Person where age = ?", 30));
		// Among ages above 20 sorted descending, dan (50) comes first; with no match, getFirst
		// returns null.
		assertEquals("dan", dao.getFirst("from Person where age > ? order by age desc", 20).name);
		// The range starts at zero-based row 1 and takes at most 2 rows: bob and cat.
		assertEquals(Arrays.asList("bob", "cat"), names(dao.findWithRange("from Person order by id", 1, 2)));
		assertNull(dao.getFirst("from Person where age > ?", 99));
		assertEquals(BigInteger.valueOf(2), dao.count("select p.name from Person p where p.age = ?", 30));
		assertFalse(ex.hasRecord("select p from Person p where p.age = ?", 99));
	}

	@Test
	public void criteriaEx() {
		DetachedCriteriaEx c = new DetachedCriteriaEx(Person.class).add(Restrictions.ge("age", 30))
				.addOrder(Order.desc("age")).addOrder(Order.asc("id"));
		// Ages 30 and up, ordered by age descending and then by id: dan 50, cat 40, bob 30 (id 2),
		// eve 30 (id 5).
		assertEquals(Arrays.asList("dan", "cat", "bob", "eve"), names(dao.findByCriteriaEx(c)));
		// The count over the same criteria returns 4 even though the criteria carry orders.
		assertEquals(BigInteger.valueOf(4), dao.count(c));
		assertEquals("dan", dao.getFirstOneByCriteriaEx(c).name);
		// Starting at row 2 and taking 2 rows gives bob and eve.
		assertEquals(Arrays.asList("bob", "eve"), names(dao.findByCriteriaEx(c, 2, 2)));
		assertTrue(ex.hasRecordByCriteriaEx(c));

		// Page 1 (zero-based) with capacity 3 starts at record 1 × 3 = 3, which leaves only eve,
		// and 4 records need ceil(4 / 3) = 2 pages.
		Page page = new Page();
		page.setCount(true);
		page.setCapacity(3);
		page.setPageOffset(1);
		assertEquals(Arrays.asList("eve"), names(dao.findByCriteriaEx(c, page)));
		assertEquals(4, page.getRecAmt());
		assertEquals(2, page.getPageAmt());
		assertEquals(3, page.getRecOffset());
		assertEquals(1, page.getSize());
	}

	@Test
	public void byExample() {
		// Null properties are left out of the example, so only age 30 is matched: bob and eve.
		Person bob = new Person(null, null, 30);
		assertEquals(Arrays.asList("bob", "eve"), names(dao.findByExample(bob)));
		assertEquals(BigInteger.valueOf(2), dao.countByExample(null, bob));
		assertEquals(30, (int) dao.getFirstOneByExample(bob).age);
		assertTrue(ex.hasRecordByExample(bob));
		assertFalse(ex.hasRecordByExample(new Person(null, "zed", null)));
	}

	@Test
	public void sqlPaging() {
		// Capacity 2 on page 1 gives records 2 and 3 in id order, cat and dan, and 5 records need
		// ceil(5 / 2) = 3 pages.
		Page page = new Page();
		page.setCount(true);
		page.setCapacity(2);
		page.setPageOffset(1);
		assertEquals(Arrays.asList("cat", "dan"), names(ex.findBySql(page, "select name from Person order by id")));
		assertEquals(5, page.getRecAmt());
		assertEquals(3, page.getPageAmt());
		assertEquals(2, page.getRecOffset());
		assertEquals(2, page.getSize());

		// Page 9 is past the end, so with auto-fix still on it is pulled back to the last page, 2,
		// at record 4, which is dan, the oldest.
		page.setPageOffset(9);
		assertEquals(Arrays.asList("dan"), names(ex.findByViewCondition(new NameView(), page)));
		assertEquals(2, page.getPageOffset());
		assertEquals(4, page.getRecOffset());

		// A negative page is raised to 0, and the age-30 view has 2 records.
		page.setPageOffset(-1);
		NameView thirty = new NameView();
		thirty.age = 30;
		assertEquals(2, ex.findByViewCondition(thirty, page).size());
		assertEquals(0, page.getPageOffset());
		assertEquals(2, page.getRecAmt());

		// Without auto-fix the page stays as set, giving offsets 9 × 2 = 18 and -1 × 2 = -2, and
		// both queries return nothing.
		page.setAutoFix(false);
		page.setPageOffset(9);
		assertTrue(ex.findByViewCondition(thirty, page).isEmpty());
		assertEquals(0, page.getSize());
		assertEquals(18, page.getRecOffset());
		page.setPageOffset(-1);
		assertTrue(ex.findByViewCondition(thirty, page).isEmpty());
		assertEquals(-2, page.getRecOffset());
	}

	@Test
	public void updatesAndChecks() {
		// countBySql over a select * query returns 2.
		assertEquals(BigInteger.valueOf(2), ex.countBySql("select * from Person where age = ?", 30));
		assertTrue(ex.hasRecordBySql("select * from Person where name = ?", "ann"));
		// The HQL bulk update returns the number of rows changed, moving bob and eve from 30 to
		// 31.
		assertEquals(2, ex.executeUpdate("update Person set age = ? where age = ?", 31, 30));
		assertFalse(ex.hasRecord("from Person where age = ?", 30));
		// The SQL delete removes ann alone and returns 1.
		assertEquals(1, ex.executeUpdateBySql("delete from Person where name = ?", "ann"));
		assertFalse(ex.hasRecordBySql("select * from Person where name = ?", "ann"));
		assertTrue(ex.hasRecord("from Person where age = ?", 31));
	}
}
