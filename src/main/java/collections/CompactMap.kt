package collections

/** A map that keeps its entries in insertion order. */
class CompactMap<K, V> : java.util.LinkedHashMap<K, V>()
