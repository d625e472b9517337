package survey.datasource

import config.AppConfig
import xi.W_2

class StartSurveyTimeoutConfig(val client: AppConfig) : (W_2.a_2) -> Unit {
    override fun invoke(timeout: W_2.a_2) {
        val timeoutMs = 30L * 1000
        timeout.b(timeoutMs)
        timeout.c(timeoutMs)
        timeout.d(timeoutMs)
    }
}
