package ads

/** Injected by the device-PDF viewer, which calls nothing on it. */
class AdMobUtils
