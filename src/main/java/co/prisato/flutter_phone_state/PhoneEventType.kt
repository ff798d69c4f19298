package co.prisato.flutter_phone_state

/** Kind of a phone call event; its name goes out as "type" in PhoneCallEvent.toMap(). */
enum class PhoneEventType {
    inbound, outbound, connected, disconnected
}
