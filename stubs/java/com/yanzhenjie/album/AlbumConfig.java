// Stand-in for Album 1.0.7 (com.yanzhenjie.album.AlbumConfig): the album's configuration; the app
// sets its private mLocale by reflection.
package com.yanzhenjie.album;

import java.util.Locale;

public class AlbumConfig {

    private Locale mLocale = Locale.getDefault();
}
