/*
 * Stand-in for Flutter's Dart executor (the Flutter engine is not served): it runs no Dart and
 * only owns the messenger of the method channels.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
