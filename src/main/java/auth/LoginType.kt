/*
 * A sealed set of login types, each a serializable object, so that a chosen type can be encoded to
 * JSON and decoded back.
 */
package auth

import kotlinx.serialization.Serializable

@Serializable
sealed class LoginType {
    @Serializable object Sms : LoginType()
    @Serializable object Whatsapp : LoginType()
    @Serializable object WhatsappSms : LoginType()
    @Serializable object Telegram : LoginType()
    @Serializable object Phone : LoginType()
}
