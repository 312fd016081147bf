// Stand-in for the Smart AdServer SDK (com.smartadserver.android.library), which no registry serves: just the
// members the app's ad adapters call. It serves no ad: every load answers adLoadingFailed to its handler.
package com.smartadserver.android.library.model;

public class SASAdElement {
}
