/*
 * Works as a CAS client URL matching strategy: a URL matches when it contains any entry of a
 * comma-separated list as a plain substring, with no wildcards.
 */
package net.garvolor.filter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jasig.cas.client.authentication.UrlPatternMatcherStrategy;

public class RiseContainMatcher implements UrlPatternMatcherStrategy{
	private List<String> patternList = new ArrayList<String>();
	
	@Override
	public boolean matches(String url) {
		boolean contain = false;
		for(String pattern: patternList){
			// The substring test looks anywhere in the URL, so "/static" matches both
			// "/static/a.js" and "/app/static/x". An empty list matches nothing.
			if(url.contains(pattern)){
				contain = true;
				break;
			}
		}
		return contain;
	}

	@Override
	public void setPattern(String pattern) {
		// Entries are trimmed and blanks skipped, and repeated calls append.
		String[] parts = pattern.split(",");
		for(String s: parts){
			if(StringUtils.isNotBlank(s)){
				patternList.add(s.trim());
			}
		}
	}
	
	
}
