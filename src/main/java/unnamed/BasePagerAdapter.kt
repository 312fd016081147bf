package unnamed

import androidx.viewpager.widget.PagerAdapter

/** The offline tab's pager adapter base. */
abstract class BasePagerAdapter : PagerAdapter()
