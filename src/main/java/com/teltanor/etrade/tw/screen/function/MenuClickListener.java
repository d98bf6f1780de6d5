/*
 * Handles taps on the menu buttons of a WebPageScreen3, one mode per button. Modes 0, 1 and 3
 * navigate the owner screen to a fixed page code. Modes 2 and 4 open an AnywhereDoor.aspx address
 * under updateUrl through an ACTION_VIEW intent. Any other mode switches the main activity into wm
 * mode and sends a device id request over a PacketCodec.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltanor.etrade.tw.MainActivity;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.codec.PacketCodec;
import app.codec.ScreenSession;

public final class MenuClickListener implements View.OnClickListener {
    public final WebPageScreen3 owner;
    public final int mode;

    public MenuClickListener(WebPageScreen3 screen, int i) {
        this.mode = i;
    	this.owner = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
            	this.owner.navigate(this.owner, ActionCode.Preview_6602, null, true);
                break;
            case 1:
            	this.owner.navigate(this.owner, ActionCode.Preview_6601, null, true);
                break;
            case 2:
                this.owner.host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=30"))));
                break;
            case 3:
            	this.owner.navigate(this.owner, ActionCode.LoginWM, null, true);
                break;
            case 4:
                this.owner.host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=14"))));
                break;
            default:
            	((MainActivity) AppState.getInstance().activity).wmMode = true;
                ScreenSession sender = new PacketCodec(this.owner.host.activity, this.owner.host.pageId, 29);
                String androidId = AppUtils.getAndroidId(this.owner.host.activity);
                // Request body: the device id, zero-padded or cut to 36 bytes
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    byte[] idField = new byte[36];
                    // getBytes uses the platform default character set.
                    byte[] idBytes = androidId.getBytes();
                    System.arraycopy(idBytes, 0, idField, 0, Math.min(idBytes.length, 36));
                    AppUtils.writeBytes(stream, idField);
                } catch (Exception e) {
                } finally {
                    // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray
                    // below still returns what was written; if writing failed, the exception is
                    // swallowed and the bytes written so far are sent.
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                sender.send(stream.toByteArray(), new GridAdapter(this, sender, 15));
                break;
        }
    }
}
