/*
 * Static helpers for servlet code. They build the scheme, host, port and context-path prefix of
 * the request URL, URL-encode and append query parameters, and redirect in three ways: plainly,
 * with no-cache headers, or through a generated HTML page whose script changes the location. They
 * also forward requests and find the client address from proxy headers. All the script-page
 * helpers go through responseWithJavascript, which sets the content type and no-cache headers
 * before taking the writer. The address helpers build on getRemoteAddrs: getRemoteAddrArray splits
 * its result on commas, and getRemoteAddr keeps the first entry.
 */
package org.misatra.commons.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class ServletUtils {

	public static String getProtocolServerNamePort(HttpServletRequest req){
		return getProtocolServerNamePort_0(req).toString();
	}
	
	public static StringBuilder getProtocolServerNamePort_0(HttpServletRequest req){

		StringBuilder sb = new StringBuilder() ;
		if(req.isSecure()){
			sb.append("https://");
		}else{
			sb.append("http://");
		}
		sb.append(req.getServerName());
		
		int port = req.getServerPort() ;
		// 默认端口不输出
		if( !( port == 443 && req.isSecure() || port == 80 && !req.isSecure() ) ){
			sb.append(":").append(port);
		}
		
		return sb ;
	}
	
	public static StringBuilder getProtocolServerNamePortCtx_0(HttpServletRequest req){
		StringBuilder sb = getProtocolServerNamePort_0(req) ;
		sb.append(req.getContextPath());
		return sb ;
	}
	
	public static String getProtocolServerNamePortCtx(HttpServletRequest req){
		return getProtocolServerNamePortCtx_0(req).toString();
	}
	
	public static final String urlEncoder(String string)
    {
		try {
			// The JVM always supports UTF-8, so the checked exception is rewrapped rather than
			// declared. This form encoding turns spaces into '+'.
			return URLEncoder.encode(string,"utf-8") ;
		} catch (UnsupportedEncodingException canNotHappen) {
			throw new RuntimeException(canNotHappen) ;
		}
    }
	
	/**
	 * Appends ?name=value for the first parameter and &name=value after it. Only the value is
	 * encoded, so the name must already be URL-safe. The same buffer is returned for chaining.
	 */
	public static final StringBuffer addUrlPara(StringBuffer url,String name,String value,boolean isFirst){
		if(isFirst){
			url.append('?');
		}else{
			url.append('&');
		}
		url.append(name) ;
		url.append('=');
		url.append(urlEncoder(value));
		return url ;
	}
	
	public static final void sendRedirect(HttpServletResponse response , String url) throws IOException{
		response.sendRedirect(url);
	}
	
	public static final void noCache(HttpServletResponse resp)
    {
        resp.setHeader("Pragma", "no-cache");
        resp.setHeader("Cache-Control", "no-cache");
        resp.setDateHeader("Expires", 0L);
    }

	public static final void redirectWithNoCache(HttpServletResponse resp , String url) throws IOException{
		// Headers must be set before sendRedirect commits the response.
		noCache(resp) ;
		resp.sendRedirect(url);
	}
	
	public static final void redirectWithJavascript(HttpServletResponse resp,String url) throws IOException{
		// 转义后放入 JS 字符串字面量
		String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("<", "\\u003c").replace("\r", "\\r").replace("\n", "\\n");
		String s = "window.location.replace(\"" + safeUrl + "\")" ;
		responseWithJavascript(resp , null,s);
	}
	
	public static final void responseWithJavascript(HttpServletResponse resp , List<String> jsUrls , String javascript) throws IOException{
		// The content type and headers are set before getWriter so they take effect.
		resp.setContentType("text/html");
		noCache(resp);
		PrintWriter w = resp.getWriter();
		w.write("<html>");
		
		// A head element is written only when at least one non-blank script URL is given, and it
		// is closed only if it was opened.
		boolean hasHead = false ;
		if(jsUrls != null){
			for(String s : jsUrls){
				if(StringUtils.isBlank(s))continue;
				if(!hasHead){
					w.write("<head>");
					hasHead = true;
				}
				w.write("<script src=\"");
				w.write(s);
				w.write("\" type=\"text/javascript\"></script>");
			}
			if(hasHead){
				w.write("</head>");
			}
		}
		
		w.write("<body>");
		w.write("<script type=\"text/javascript\">");
		// The javascript argument is written unchanged inside the script element.
		w.write(javascript);
		w.write("</script>");
		w.write("</body>");
		w.write("</html>");
	}
	
	public static final void reloadWithJavascript(HttpServletResponse resp) throws IOException{
		responseWithJavascript(resp , null , "window.location.reload()");
	}
	
	public static final void forward(HttpServletRequest request , HttpServletResponse response , String forwardUrl) throws ServletException , IOException{
		// The container resolves the path, and forward needs a response that is not yet committed.
		RequestDispatcher rd = request.getRequestDispatcher(forwardUrl) ;
		rd.forward(request, response);
	}
	
	public static final String getRemoteAddrs(HttpServletRequest req){
		// 依次取代理头中的客户端地址，都没有时取连接的远端地址
		String ip = req.getHeader("x-forwarded-for"); 
	    // A header that is missing, empty or the literal unknown falls through to the next source.
	    if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) { 
	        ip = req.getHeader("Proxy-Client-IP"); 
	    } 
	    if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) { 
	        ip = req.getHeader("WL-Proxy-Client-IP"); 
	    } 
	    if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) { 
	        ip = req.getRemoteAddr(); 
	    } 
	    // x-forwarded-for may hold a comma-separated chain, so the result can contain several
	    // addresses; only the outer whitespace is trimmed here.
	    if(ip != null)ip = ip.trim() ;
	    return ip ;
	} 
	
	public static final String[] getRemoteAddrArray(HttpServletRequest req){
		String addrs = getRemoteAddrs(req);
		if(StringUtils.isBlank(addrs))return new String[0] ;
		String ss[] = addrs.split(",");
		if(ss == null || ss.length == 0)return new String[0];
		List<String> l = new ArrayList<String>() ;
		for(String s : ss){
			if(s == null)continue;
			s = s.trim() ;
			if(s.length() == 0)continue ;
			l.add(s);
		}
		return l.toArray(new String[l.size()]) ;
	}
	
	public static final String getRemoteAddr(HttpServletRequest req){
		String s = getRemoteAddrs(req);
		if(s == null || s.length() == 0)return s;
		int i = s.indexOf(',');
		if(i == -1)return s ;
		s = s.substring(0, i) ;
		return s.trim() ;
	}
	
}
