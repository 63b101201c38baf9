/*
 * Stand-in for Flutter's launch settings (the Flutter embedding is not served).
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
