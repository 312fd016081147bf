package unnamed

import androidx.fragment.app.FragmentManager

/** The pager adapter of a screen's tabs: one fragment a tab, made by the subclass, with its title. */
abstract class BaseTabsPagerAdapter(fm: FragmentManager) : FragmentAdapter(fm)
