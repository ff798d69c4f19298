package com.lanvavio.im.entity

/** One chat message; messageContent is the JSON text of its body ("content", or a card's fields). */
class ChatMessage {
    var messageType: String? = null
    var messageContent: String? = null
    var targetId: String? = null
    var targetName: String? = null
}
