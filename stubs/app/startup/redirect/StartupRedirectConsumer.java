// Stand-in for the unpublished startup redirect consumer: once the permission request resolves,
// whatever its result, it opens the next screen and closes the startup screen.
package app.startup.redirect;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.functions.Consumer;

public class StartupRedirectConsumer implements Consumer<Boolean> {
    public final Activity activity;
    public final Class activityClassNext;

    public StartupRedirectConsumer(Activity activity, Class activityClassNext) {
        this.activity = activity;
        this.activityClassNext = activityClassNext;
    }

    @Override
    public void accept(Boolean granted) {
        activity.startActivity(new Intent(activity, activityClassNext));
        activity.finish();
    }
}
