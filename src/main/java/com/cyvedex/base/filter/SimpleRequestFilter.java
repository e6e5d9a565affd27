/*
 * Filter that replaces each HTTP request with a SimpleHttpServletRequestWrapper before passing it
 * down the chain, so later filters and handlers receive the wrapper instead of the container's
 * request.
 */
package com.cyvedex.base.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 包装request过滤器
 *
 */
public class SimpleRequestFilter implements Filter {

    @Override
    public void destroy() {}

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
    throws IOException, ServletException {
      SimpleHttpServletRequestWrapper wrapper = null;
      if(request instanceof HttpServletRequest) {
        wrapper = new SimpleHttpServletRequestWrapper((HttpServletRequest) request);
      }

      // Non-HTTP requests are passed on as received, since the wrapper can only be built from an
      // HttpServletRequest.
      if(wrapper == null) {
        chain.doFilter(request, response);
      } else {
        chain.doFilter(wrapper, response);
      }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {}

}
