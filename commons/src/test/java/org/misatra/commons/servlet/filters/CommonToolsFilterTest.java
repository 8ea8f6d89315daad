/*
 * Checks that init stores the context path under the servlet-context attribute "ctx". It also
 * checks that getRequset returns the request being filtered only while the chain runs, and null
 * after doFilter returns.
 */
package org.misatra.commons.servlet.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.servlet.ServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class CommonToolsFilterTest {

	@Test
	public void publishesContextPathAndCurrentRequest() throws Exception {
		MockServletContext sc = new MockServletContext();
		sc.setContextPath("/app");
		CommonToolsFilter filter = new CommonToolsFilter();
		filter.init(new MockFilterConfig(sc));
		assertEquals("/app", sc.getAttribute("ctx"));

		MockHttpServletRequest req = new MockHttpServletRequest();
		// A one-element array lets the lambda record the request, since a lambda can't assign to a
		// local variable.
		ServletRequest[] seen = new ServletRequest[1];
		filter.doFilter(req, new MockHttpServletResponse(), (rq, rs) -> seen[0] = CommonToolsFilter.getRequset());
		assertSame(req, seen[0]);
		assertNull(CommonToolsFilter.getRequset());
	}
}
