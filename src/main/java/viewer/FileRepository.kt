package viewer

/** Injected by the outside PDF viewer, which reads nothing from it. */
class FileRepository
