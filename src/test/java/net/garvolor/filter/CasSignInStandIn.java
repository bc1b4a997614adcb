package net.garvolor.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.AssertionImpl;

/**
 * Stand-in for the CAS sign-in server: signs in the login name of the X-Login header by putting its
 * assertion in the session, where CAS's AssertionThreadLocalFilter finds it. No header, no one signed in.
 */
public class CasSignInStandIn implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        // The header's value becomes the CAS principal. Any request carrying the header replaces
        // the session's assertion.
        String loginName = ((HttpServletRequest) request).getHeader("X-Login");
        if (loginName != null) {
            ((HttpServletRequest) request).getSession().setAttribute(AbstractCasFilter.CONST_CAS_ASSERTION,
                new AssertionImpl(loginName));
        }
        // The chain always continues. This filter never refuses a request; refusing is left to the
        // permission filter.
        chain.doFilter(request, response);
    }
}
