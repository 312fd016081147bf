package unnamed

interface OnTabReselectedListener {
    fun onTabReselected()
}
