package app.dns2

/**
 * Which resolver a DoH provider stands for; its name is reported as the resolution type.
 */
enum class DnsProviderType {
    DOH_KEY_DEFAULT,
    DOH_KEY_GOOGLE,
    DOH_KEY_CLOUDFLARE,
    DOH_KEY_CLOUDFLARE_IP,
    DOH_KEY_QUAD9,
    DOH_KEY_CACHE,
    DOH_KEY_SYSTEM;

    /** The name put in the resolution reports. */
    val typeName: String
        get() = name
}
