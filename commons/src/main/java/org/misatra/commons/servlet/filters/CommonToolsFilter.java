/*
 * A servlet filter that exposes the current request through the static getRequset to code on the
 * same thread for the length of the filter chain. At init it stores the context path as the
 * application attribute ctx.
 */
package org.misatra.commons.servlet.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CommonToolsFilter implements Filter {

	private ServletContext servletContext ;
	/**
	 * Per-thread slot that is null outside a filtered request.
	 */
	private static final ThreadLocal<ServletRequest> reqs = new ThreadLocal<ServletRequest>();
	private static final String CONTEXT_PATH = "ctx";
	
	public static ServletRequest getRequset(){
		return reqs.get();
	}
	
	public void destroy() {}

	public void doFilter(ServletRequest request, ServletResponse response,FilterChain chain) throws IOException, ServletException {
		try{
			reqs.set(request);
			chain.doFilter(request, response);
		}finally{
			// Removing in finally stops pooled threads from passing a finished request to the next
			// one, even when the chain throws.
			reqs.remove();
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		servletContext = filterConfig.getServletContext();
		String ctx = servletContext.getContextPath();
		servletContext.setAttribute(CONTEXT_PATH, ctx);
	}
}
