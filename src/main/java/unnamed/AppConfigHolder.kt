/*
 * Keeps the last app config fetched by load; if a request fails, appConfig keeps its previous
 * value, which is all null at start.
 */
package unnamed

import com.garrilix.common.network.ApiClient

object AppConfigHolder {
    var appConfig = AppConfig()
        private set

    fun load() = ApiClient.enqueue<AppConfig>("/walk/app_config", emptyMap()) { config, _ -> if (config != null) appConfig = config }

    data class AppConfig(var ad_cddn_list: AdCddnList? = null)
    data class AdCddnList(var cddn_ad_ccxjdjymfhcdy: Int? = null)
}
