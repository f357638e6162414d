/*
 * Chooses server base URLs from currentEnv, which starts empty and must be set to "debug",
 * "release" or "productionlog" before getCurEnv returns anything but "none". Each
 * environment-dependent getter sends "debug" to a test host and every other value to production,
 * including the public ENV_PRODUCTION and ENV_TEST strings. The FE, invite and DJ hosts ignore the
 * environment.
 */
package com.yt.hkxgs.conf

object Host {
    const val ENV_PRODUCTION = "production"
    const val ENV_TEST = "test"
    private const val ENV_DEBUG = "debug"
    private const val ENV_RELEASE = "release"
    private const val ENV_PRODUCTIONLOG = "productionlog"
    /**
     * Compared against the private debug, release and productionlog names, not against
     * ENV_PRODUCTION or ENV_TEST.
     */
    var currentEnv = ""


    fun getCurEnv(): String {
        // Maps the build name to a label: "debug" gives "test", "release" or "productionlog" gives
        // "production", and anything else, such as "" or "test", gives "none".
        return when (currentEnv) {
            ENV_DEBUG -> {
                ENV_TEST
            }
            ENV_RELEASE, ENV_PRODUCTIONLOG -> {
                ENV_PRODUCTION
            }
            else -> {
                "none"
            }
        }
    }

    fun api(): String {
        return when (currentEnv) {
            ENV_PRODUCTIONLOG, ENV_RELEASE -> {
                API_PRODUCTION
            }
            ENV_DEBUG -> {
                API_TEST
            }
            else -> {
                API_PRODUCTION
            }
        }
    }

    fun apiMiddleShinet(): String {
        return when (currentEnv) {
            ENV_PRODUCTIONLOG, ENV_RELEASE -> {
                API_PRODUCTION_MIDDLE_SHINET
            }
            ENV_DEBUG -> {
                API_TEST_MIDDLE_SHINET
            }
            else -> {
                API_PRODUCTION_MIDDLE_SHINET
            }
        }
    }

    fun apiMiddle(): String {
        return when (currentEnv) {
            // Matches ENV_PRODUCTION where api() matches productionlog, but the else branch also
            // returns production, so both give the test host only for "debug".
            ENV_PRODUCTION, ENV_RELEASE -> {
                API_PRODUCTION_MIDDLE
            }
            ENV_DEBUG -> {
                API_TEST_MIDDLE
            }
            else -> {
                API_PRODUCTION_MIDDLE
            }
        }
    }

    fun apiHit(): String {
        return when (currentEnv) {
            ENV_PRODUCTION, ENV_RELEASE -> {
                API_HIT_PRODUCTION
            }
            ENV_DEBUG -> {
                API_HIT_TEST
            }
            else -> {
                API_HIT_PRODUCTION
            }
        }
    }

    fun apiFE(): String {
        return API_PRODUCTION_URL
    }

    fun apiInvite(): String {
        return API_PRODUCTION_INVITE
    }

    fun getDjHost(): String {
        return API_DJ_HOST
    }


    private const val API_PRODUCTION = "https://bp-api.company.example/bubuduo-hkxgs/"

    const val API_PRODUCTION_URL = "https://privacyh5.company.example/"
    private const val API_PRODUCTION_INVITE = "http://hkxgs.company.example/"

    private const val API_PRODUCTION_MIDDLE = "https://user.company.example/"

    private const val API_PRODUCTION_MIDDLE_SHINET = "https://bp-api.company.example/"

    /**
     * Unlike the other base URLs, this one ends in a query string rather than a slash.
     */
    private const val API_HIT_PRODUCTION = "http://dataag.company-data.example/data/v1?project=mvp"

    private const val API_TEST = "http://bp-api.company-test.example/bubuduo-hkxgs/"

    private const val API_TEST_MIDDLE = "http://bp-api.company-test.example/"

    private const val API_TEST_MIDDLE_SHINET = "http://bp-api.company-test.example/"

    private const val API_HIT_TEST = "http://dataag.company-data.example/data/v1?project=test"

    //短剧接口域名
    private const val API_DJ_HOST = "https://openapi.duanju.com/"
}
