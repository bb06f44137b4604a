/*
 * Names the channel a login came through, as written to the analytics log.
 */
package analytics

enum class LoginChannel { SMS, WHATSAPP, WHATSAPP_SMS, TELEGRAM, PHONE }
