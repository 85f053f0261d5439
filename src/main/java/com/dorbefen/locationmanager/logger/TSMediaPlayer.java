/*
 * Plays a raw sound resource looked up by its name.
 */
package com.dorbefen.locationmanager.logger;

import android.content.Context;
import android.media.MediaPlayer;

public class TSMediaPlayer {
    public static TSMediaPlayer getInstance() {
        return new TSMediaPlayer();
    }

    public void debug(Context context, String sound) {
        // getIdentifier returns 0 for an unknown name, so missing sounds are skipped, and a null
        // from MediaPlayer.create is skipped too.
        int id = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
        MediaPlayer player = (id == 0) ? null : MediaPlayer.create(context, id);
        if (player != null) {
            player.start();
        }
    }
}
