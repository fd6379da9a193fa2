// Stand-in for Facebook Graph (not served): empty response.
package com.facebook;

public class GraphResponse {
}
