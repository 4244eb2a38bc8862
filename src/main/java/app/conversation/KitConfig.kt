/*
 * Holds the integration settings produced by Builder. The builder starts with Region.US and no
 * base URL, and build() replaces an unset base URL with an empty string, so a KitConfig never
 * holds null.
 */
package app.conversation

public class KitConfig private constructor(
    public val integrationId: String,
    private val region: Region,
    private val baseUrl: String,
) {
    /**
     * Each region keeps its own string in a private value field.
     */
    public enum class Region(private val value: String) {
        US(
            value = "",
        ),
        EU(
            value = ".eu-1",
        ),
    }

    public class Builder(private val integrationId: String) {

        private var region: Region = Region.US

        private var baseUrl: String? = null

        public fun build(): KitConfig {
            return KitConfig(
                integrationId = this.integrationId,
                region = this.region,
                baseUrl = this.baseUrl ?: "",
            )
        }
    }

    public companion object {
        @JvmStatic
        public fun builder(integrationId: String): Builder {
            return Builder(
                integrationId = integrationId,
            )
        }
    }
}
