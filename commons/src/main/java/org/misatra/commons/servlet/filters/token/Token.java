/*
 * Holds a token string and a set of token strings, both package-visible.
 */
package org.misatra.commons.servlet.filters.token;

import java.util.Set;

public class Token {
  
  String token ;
  Set<String> tokenSet ;
}
