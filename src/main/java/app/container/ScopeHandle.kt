package app.container

import org.koin.core.scope.Scope

/** Owns a Koin [scope] and closes it when done. */
class ScopeHandle(val scope: Scope)
