package app.export

/** A pending action that NetworkManager runs once the network is back. */
interface ActionHolder
