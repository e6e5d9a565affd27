/*
 * Servlet filter that maps the first path segment after the context path to an app cached in
 * Redis. It records that app's id in ServletContextHolder and forwards the request to the rest of
 * the path. If the holder already had a different app id, the stored open id and member id are
 * cleared first, so they do not carry over. Forward targets must pass isForwardable. Requests that
 * do not match, or whose target is refused, continue down the filter chain unchanged.
 */
package com.cyvedex.base.filter;

import com.cyvedex.domain.BaseDomain;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.util.EnvironmentUtil;
import com.cyvedex.web.util.ServletContextHolder;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

/**
 * app过滤器
 * 拦截所有请求，从request中取出app,设置到线程变量中
 * 
 * app根据context path从缓存中取得，直接拦截获取context
 *
 */

public class AppContextFilter implements Filter{

  private Logger logger = LoggerFactory.getLogger(AppContextFilter.class);

  @Autowired
  private SimpleRedisTemplate simpleRedisTemplate;

  @Autowired
  private Environment env;

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {

  }

  @Override
  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
      throws IOException, ServletException {
    HttpServletResponse response = (HttpServletResponse) resp;
    HttpServletRequest request = (HttpServletRequest) req;

    // 获取context
    String contextPath = request.getContextPath();
    // With an empty context path the regex becomes "()(/.*?)(/.*)". For URI "/shop/a%20b.html",
    // group 2 is "/shop", so the Redis key is "shop", and group 3 decodes to "/a b.html".
    if(StringUtils.isBlank(contextPath)) {
      String uri = request.getRequestURI();

      String regex = "("+contextPath+")(/.*?)(/.*)";
      Pattern p = Pattern.compile(regex);
      Matcher m = p.matcher(uri);
      // 取出context及forward地址
      if(m.find()) {
        String context = m.group(2);

        if(StringUtils.isNotBlank(context)) {
          String code = context.substring(1);
          String forward = m.group(3);

          // URL解码
          try {
            // If decoding fails, the error is logged and the undecoded path is still used as the
            // target.
            forward = URLDecoder.decode(forward, "UTF-8");
          } catch (Exception e) {
            logger.error("forward urldecode", e);
          }

          BaseDomain app = this.simpleRedisTemplate.get(code, BaseDomain.class);

          if(app != null) {
            String appId = ServletContextHolder.getAppId();
            String nowAppId = app.getAppId();
            // Identity is cleared only when both ids are present and differ, so a first
            // assignment, with no previous id, leaves the open id and member id untouched.
            if(StringUtils.isNotBlank(appId) && StringUtils.isNotBlank(nowAppId) && !StringUtils.equals(appId, nowAppId)) {
              ServletContextHolder.removeOpenId();
              ServletContextHolder.removeMemberId();
            }
            ServletContextHolder.setAppId(nowAppId);

            if (isForwardable(forward)) {
              request.getRequestDispatcher(forward).forward(request, response);
              return;
            }
          } else {
            // With no cached app, only a context equal to the one configured through
            // EnvironmentUtil is forwarded; anything else passes on.
            if(StringUtils.equals(context, EnvironmentUtil.getContext(env)) && isForwardable(forward)) {
              request.getRequestDispatcher(forward).forward(request, response);
              return;
            } else {
              chain.doFilter(request, response);
              return;
            }
          }
        }
      }
    } else {
      // With a non-empty context path, that path is put in front of the regex. Under "/app", URI
      // "/app/shop/x" gives the key "shop" and the target "/x".
      String uri = request.getRequestURI();

      String regex = "("+contextPath+")(/.*?)(/.*)";
      Pattern p = Pattern.compile(regex);
      Matcher m = p.matcher(uri);
      // 取出context及forward地址
      if(m.find()) {
        String context = m.group(2);

        if(StringUtils.isNotBlank(context)) {
          String code = context.substring(1);
          String forward = m.group(3);

          // URL解码
          try {
            forward = URLDecoder.decode(forward, "UTF-8");
          } catch (Exception e) {
            logger.error("forward urldecode", e);
          }

          BaseDomain app = this.simpleRedisTemplate.get(code, BaseDomain.class);

          if(app != null) {
            String appId = ServletContextHolder.getAppId();
            String nowAppId = app.getAppId();
            if(StringUtils.isNotBlank(appId) && StringUtils.isNotBlank(nowAppId) && !StringUtils.equals(appId, nowAppId)) {
              ServletContextHolder.removeOpenId();
              ServletContextHolder.removeMemberId();
            }
            ServletContextHolder.setAppId(nowAppId);

            if (isForwardable(forward)) {
              request.getRequestDispatcher(forward).forward(request, response);
              return;
            }
          }
        }
      }
      // No forward has happened, so the context path itself, minus its leading slash, is tried as
      // the app key; a hit sets the app id before the chain continues.
      String code = contextPath.substring(1);
      BaseDomain app = this.simpleRedisTemplate.get(code, BaseDomain.class);

      if(app != null) {
        String appId = ServletContextHolder.getAppId();
        String nowAppId = app.getAppId();
        if(StringUtils.isNotBlank(appId) && StringUtils.isNotBlank(nowAppId) && !StringUtils.equals(appId, nowAppId)) {
          ServletContextHolder.removeOpenId();
          ServletContextHolder.removeMemberId();
        }
        ServletContextHolder.setAppId(nowAppId);

        chain.doFilter(request, response);
        return;
      }
    }
    // Reached when nothing matched, or when a matched app's target was refused by isForwardable.
    chain.doFilter(request, response);
  }

  /**
   * Normalizes backslashes, repeated slashes and dot segments first. It then accepts only paths
   * that start with '/', contain no "..", and do not name WEB-INF or META-INF in any letter case,
   * including forms followed by ';'. A null path is refused.
   */
  private static boolean isForwardable(String path) {
    if (path == null) {
      return false;
    }
    String normalized = org.springframework.util.StringUtils.cleanPath(path.replace('\\', '/')).replaceAll("/+", "/");
    String upper = normalized.toUpperCase(Locale.ROOT);
    return normalized.startsWith("/") && !normalized.contains("..")
        && !upper.equals("/WEB-INF") && !upper.startsWith("/WEB-INF/") && !upper.startsWith("/WEB-INF;")
        && !upper.equals("/META-INF") && !upper.startsWith("/META-INF/") && !upper.startsWith("/META-INF;");
  }

  @Override
  public void destroy() {
  }

}
