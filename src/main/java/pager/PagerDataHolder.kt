package pager

/** Records parsing histograms. */
class PagerDataHolder
