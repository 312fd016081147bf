/* Stand-in for the Facebook Android SDK (facebook-core/-login, served on Maven Central: 9.1.1 compiles here but starts
   itself from the content provider its manifest registers, which Robolectric does not start, so each call fails "SDK not
   initialized"; 5.x is built on the support library): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
