package com.renvarex.vodrama.common

/** How the user signs in. */
enum class LoginMethod {
    ONE_TAP,
    PHONE_SMS
}
