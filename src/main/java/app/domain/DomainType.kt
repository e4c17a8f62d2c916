package app.domain

/**
 * Why a request's host was replaced: by a configured backup domain (BackupDomainInterceptor) or by
 * the host the dynamic-host monitor hands out (DynamicHostInterceptor). Nothing fixes their
 * order; they are numbered in order of first use.
 */
enum class DomainType {
    BackupDomain,
    DynamicDomain,
}
