// Stand-in for Flutter's MessageCodec type (no messages are encoded here).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
