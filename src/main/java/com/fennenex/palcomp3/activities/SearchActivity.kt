package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.SearchFragment
import unnamed.ContextUtils
import unnamed.ViewBinder

class SearchActivity : Hilt_SearchActivity() {
  private val toolbar by ViewBinder.bindView<Toolbar>(this, R.id.toolbar)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)

    toolbar.title = getString(R.string.menu_search)

    val manager = supportFragmentManager
    // After recreation the fragment manager restores the fragment under this tag. A new one is
    // built only when none exists, so the container never holds two.
    var fragment = manager.j0(SearchFragment.Companion.tag) as SearchFragment?
    if (fragment == null) {
      fragment = SearchFragment()
      val bundle = Bundle()
      var query: String? = null
      if (savedInstanceState != null) {
        query = savedInstanceState.getString("query")
      }

      // The saved query is passed as an argument only when it is non-empty. Otherwise the fragment
      // gets an empty bundle.
      if (query != null && query.isNotEmpty()) {
        bundle.putString("query", query)
      }

      fragment.arguments = bundle

      val transaction = supportFragmentManager.beginTransaction()
      transaction.add(R.id.search_fragment, fragment, SearchFragment.Companion.tag)
      // The transaction is committed only while the activity is not destroyed.
      if (!ContextUtils.isDestroyed(this)) {
        transaction.commit()
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      super.onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }
}
