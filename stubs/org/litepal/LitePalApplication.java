// Stand-in for LitePal's LitePalApplication (library not served): the app only extends it, so it is
// a plain Application base. org.litepal.R comes from aapt's --extra-packages.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
