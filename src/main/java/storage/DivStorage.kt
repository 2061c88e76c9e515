package storage

/** Where parsed layouts are stored. */
class DivStorage
