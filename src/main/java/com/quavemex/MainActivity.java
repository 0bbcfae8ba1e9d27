package com.quavemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import a2.MethodChannel;

import app.channel.ChannelHandler;

/**
 * The launcher activity. Its screens are Flutter's, which call it on four method channels; a
 * media3Play call waits in pendingMedia3Result until Media3TestActivity returns its report.
 */
public final class MainActivity extends Activity {
    private static final String[] CHANNELS = {"status", "display", "device", "update"};

    public K1.d_2 pendingMedia3Result;
    public final int media3RequestCode = 3003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel's index is the handler's kind: 0 status, 1 display, 2 device, 3 update.
        for (int kind = 0; kind < CHANNELS.length; kind++) {
            new MethodChannel(CHANNELS[kind]).setMethodCallHandler(new ChannelHandler(this, kind));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != media3RequestCode) {
            return;
        }
        K1.d_2 result = pendingMedia3Result;
        pendingMedia3Result = null;
        // A screen closed without a report answers null.
        if (result != null) {
            result.d(data == null ? null : data.getStringExtra("json"));
        }
    }
}
