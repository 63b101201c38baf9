/*
 * Stand-in for Flutter's MethodChannel (the Flutter engine is not served): a named channel on a
 * messenger whose handler answers the Dart side's method calls.
 */
package io.flutter.plugin.common;

public class MethodChannel {
    final BinaryMessenger messenger;
    final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
