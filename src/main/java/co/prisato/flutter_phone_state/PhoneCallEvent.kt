/*
 * Turns a call event into a string map: a non-blank number is stored under both "phoneNumber" and
 * "id", and "type" always holds the enum name.
 */
package co.prisato.flutter_phone_state

data class PhoneCallEvent(private val phoneNumber: String?, private val type: PhoneEventType) {

    fun toMap(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            phoneNumber?.let { if (it.isNotBlank()) {
                this["phoneNumber"] = it
                this["id"] = it
            }}
            this["type"] = type.name

        }
    }

}
