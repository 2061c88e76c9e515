// Stand-in for the spotlight tour library (not served): where a caption sits (margins and gravity).
package spec

class RangeSpec(val start: Int, val end: Int, val gravity: Int)
