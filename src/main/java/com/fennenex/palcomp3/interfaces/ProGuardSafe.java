/*
 * Empty marker interface that the JSON container classes implement; it declares no methods.
 */
package com.fennenex.palcomp3.interfaces;

public interface ProGuardSafe {
}
