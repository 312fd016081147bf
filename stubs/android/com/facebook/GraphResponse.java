/* Stand-in for the Facebook Android SDK (not served by the registry here): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

public final class GraphResponse {
}
